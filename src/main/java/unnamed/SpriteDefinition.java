/*
 * Turns one properties resource into a sprite rule. The constructor reads each property through a
 * key held in the static strings table and converts it with a small parser. validate then fills
 * gaps: ids come from the name, class names from a registered sprite, and the layout from
 * whichever list exists. It also applies a frame-count check chosen by the kind. resolveResources
 * turns names into texture-map resources, and allowsLevel and containsResource answer matching
 * queries from them. Parsers warn and skip bad tokens rather than throw, so resolveResources sees
 * class names added by validate only if it runs after validate.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Public fields make up the parsed state. validate and buildFrameOffsets rewrite several of them
 * in place, so readers should only trust them after validation has returned true.
 */
public class SpriteDefinition {
    /**
     * Base file name of the definition path without directory or extension. validate rejects the
     * definition when it is null or empty.
     */
    public String name = null;
    /**
     * Directory part of the definition path. parseNames and parseFrames resolve relative names
     * against it, which is why the constructor sets it before calling them.
     */
    public String directory = null;
    /**
     * Numeric ids from the ids property. Ranges are expanded, and symbolic names are looked up
     * through Config. Null means the property was absent, and allowsLevel then matches every
     * level.
     */
    public int[] blockIds = null;
    /**
     * Resolved class names. validate may fill it from the definition's own name when both this and
     * blockIds are null.
     */
    public String[] classNames = null;
    /**
     * Kind code returned by parseKind, matching the KIND_ constants. Zero means an unknown kind
     * and fails validation.
     */
    public int method = 0;
    /**
     * Frame names after range expansion and path normalisation. The per-kind checks in validate
     * depend on their count.
     */
    public String[] frames = null;
    /**
     * Layout code matching the LAYOUT_ constants. Zero asks validate to infer it, and 128 marks an
     * unknown value that validate rejects.
     */
    public int layout = 0;
    /**
     * Bit set from parseFlags. The default 63 has all six flag bits set, and bit 128 marks an
     * unknown token that makes validate fail.
     */
    public int filterMask = 63;
    /**
     * Parsed with parseIndexList. It is null when absent, and an empty array when every token was
     * rejected.
     */
    public int[] metadatas = null;
    /**
     * Biomes matched by name. Unknown names are dropped with a warning, so the array can be empty
     * rather than null.
     */
    public Biome[] biomes = null;
    /**
     * Overwritten by the constructor. An absent property gives -1 rather than this initial 0,
     * because parseIntOr uses -1 as the fallback.
     */
    public int minHeight = 0;
    /**
     * Overwritten by the constructor, which also falls back to 1024 when the property is absent or
     * negative.
     */
    public int maxHeight = 1024;
    /**
     * -1 when absent. validate rejects any positive value.
     */
    public int count = 0;
    public boolean strict = false;
    /**
     * Grid width for kind 5. It is -1 when absent, which validateGrid rejects because it requires
     * 1 to 16.
     */
    public int columns = 0;
    /**
     * Grid height for kind 5, read and checked the same way as columns.
     */
    public int rows = 0;
    /**
     * Optional per-frame weights. buildFrameOffsets trims or pads them to exactly one entry per
     * frame.
     */
    public int[] weights = null;
    /**
     * Code from parseFormat, which yields only 1, 2 or 6, matching the ACCESS_ constants.
     */
    public int format = 1;
    /**
     * Running sums of weights, built by buildFrameOffsets. Entry j holds the total of weights 0
     * through j, so the last entry equals totalWeight.
     */
    public int[] cumulativeWeights = null;
    /**
     * Sum of all weights after buildFrameOffsets. It is forced to 1 whenever the sum is not
     * positive, so it stays usable as a divisor.
     */
    public int totalWeight = 1;
    /**
     * Ninety-entry table of property keys, comparison tokens and warning prefixes. The static
     * block at the end of the class fills it, and every strings[i] lookup in the class reads from
     * it.
     */
    private static final String[] strings;
    /**
     * Resources for classNames, set only by resolveResources. While null, containsResource accepts
     * any resource.
     */
    public Resource[] classResources;
    /**
     * Resources for frames, set only by resolveResources. They are in the same order as frames.
     */
    public Resource[] frameResources;

    /**
     * Reads every property through its key in the strings table and stores the converted value.
     * Field initialisers are replaced here, so absent properties take the parser's fallback rather
     * than the declared default.
     */
    public SpriteDefinition(Properties properties, String path)
    {
        this.classResources = null;
        this.frameResources = null;
        // name and directory must be set first, because parseNames and parseFrames below read
        // this.directory while resolving paths.
        this.name = baseName(path);
        this.directory = directoryOf(path);
        this.blockIds = parseIntList(properties.getProperty(SpriteDefinition.strings[43]));
        this.classNames = parseNames(properties.getProperty(SpriteDefinition.strings[50]));
        // An absent kind property yields 1, not 0, so only an unrecognised value leaves method at
        // 0.
        this.method = parseKind(properties.getProperty(SpriteDefinition.strings[46]));
        this.frames = parseFrames(properties.getProperty(SpriteDefinition.strings[45]));
        this.layout = parseLayout(properties.getProperty(SpriteDefinition.strings[41]));
        // Absent means 63, all six bits. Any unknown token ORs in 128.
        this.filterMask = parseFlags(properties.getProperty(SpriteDefinition.strings[48]));
        this.metadatas = parseIndexList(properties.getProperty(SpriteDefinition.strings[40]));
        this.biomes = parseTypes(properties.getProperty(SpriteDefinition.strings[42]));
        // Absent gives -1. A present but negative value also warns and gives -1.
        this.minHeight = parseIntOr(properties.getProperty(SpriteDefinition.strings[39]), -1);
        // Absent or negative falls back to 1024.
        this.maxHeight = parseIntOr(properties.getProperty(SpriteDefinition.strings[51]), 1024);
        // parseIndex returns -1 when absent or invalid, so count, columns and rows are -1 unless
        // set to a non-negative number.
        this.count = parseIndex(properties.getProperty(SpriteDefinition.strings[38]));
        this.strict = isTrue(properties.getProperty(SpriteDefinition.strings[37]));
        this.columns = parseIndex(properties.getProperty(SpriteDefinition.strings[49]));
        this.rows = parseIndex(properties.getProperty(SpriteDefinition.strings[36]));
        this.weights = parseIndexList(properties.getProperty(SpriteDefinition.strings[47]));
        this.format = parseFormat(properties.getProperty(SpriteDefinition.strings[44]));
    }

    /**
     * Splits the value on spaces. For each token it removes the last four characters when the
     * token ends with strings[8], then resolves it against this.directory with
     * PackUtils.resolvePath. It returns null only when the property is absent, and it edits the
     * tokenized array in place before returning it.
     */
    private String[] parseNames(final String value) {
        if (value == null) {
            return null;
        }
        final String[] array = GameUtils.tokenize(value, " ");
        for (int i = 0; i < array.length; ++i) {
            String s = array[i];
            if (s.endsWith(SpriteDefinition.strings[8])) {
                s = s.substring(0, s.length() - 4);
            }
            s = PackUtils.resolvePath(s, this.directory);
            array[i] = s;
        }
        return array;
    }

    /**
     * Strips everything up to the last '/' (char 47) and everything from the last '.' (char 46) in
     * what remains. For example "a/b/c.x" gives "c", and a name with no dot is returned whole.
     */
    private static String baseName(final String path)
    {
        String s = path;
        final int slash = path.lastIndexOf(47);
        if (slash >= 0) {
            s = path.substring(slash + 1);
        }
        // The dot is searched only after the directory is removed, so a dot in a directory name
        // such as "a.b/c" leaves "c" intact.
        final int dot = s.lastIndexOf(46);
        if (dot >= 0) {
            s = s.substring(0, dot);
        }
        return s;
    }

    /**
     * Everything before the last '/', for example "a/b/c.x" gives "a/b". A path with no slash
     * gives the empty string rather than null, so validate's null check on directory passes for
     * such paths.
     */
    private static String directoryOf(final String path)
    {
        final int slash = path.lastIndexOf(47);
        return slash < 0 ? "" : path.substring(0, slash);
    }

    /**
     * Splits on spaces and maps each token through findType. Unmatched tokens are warned about
     * with the token appended and then dropped. The order of the result follows the input tokens,
     * and duplicates are kept.
     */
    private static Biome[] parseTypes(final String value)
    {
        if (value == null)
        {
            return null;
        }
        final String[] parts = GameUtils.tokenize(value, " ");
        final List<Biome> list = new ArrayList<>();
        for (int i = 0; i < parts.length; ++i)
        {
            final String s = parts[i];
            final Biome biome = findType(s);
            if (biome == null)
            {
                GameUtils.warn(SpriteDefinition.strings[0] + s);
            }
            else
            {
                list.add(biome);
            }
        }
        final Biome[] biomes = list.toArray(new Biome[list.size()]);
        return biomes;
    }

    /**
     * Compares the lower-cased token with each biome's name after removing its spaces and
     * lower-casing it. Matching therefore ignores case and spaces in the biome name, but not
     * spaces in the token. The first match in Biome.getAll order wins, and null slots in that
     * array are skipped.
     */
    private static Biome findType(final String value)
    {
        final String s = value.toLowerCase();
        final Biome[] biomes = Biome.getAll();
        for (int i = 0; i < biomes.length; ++i)
        {
            final Biome biome = biomes[i];
            if (biome != null)
            {
                final String biomeName = biome.name.replace(" ", "").toLowerCase();
                if (biomeName.equals(s))
                {
                    return biome;
                }
            }
        }
        return null;
    }

    /**
     * Expands the frame list in two passes. The first pass splits on strings[13] and expands
     * numeric ranges into single numbers. The second pass normalises every resulting name into a
     * path. Returns null only when the property is absent.
     */
    private String[] parseFrames(final String value) {
        if (value == null) {
            return null;
        }
        final List<String> list = new ArrayList<>();
        final String[] parts = GameUtils.tokenize(value, SpriteDefinition.strings[13]);
        for (int i = 0; i < parts.length; ++i) {
            final String s = parts[i];
            if (s.contains("")) {
                final String[] bounds = GameUtils.tokenize(s, "");
                // Only a token that splits into exactly two bounds is a range. Any other split
                // count keeps the token as a literal name.
                if (bounds.length == 2) {
                    final int from = GameUtils.parseInt(bounds[0], -1);
                    final int to = GameUtils.parseInt(bounds[1], -1);
                    // A bound that is not a non-negative number means the token is a name, not a
                    // range, so it is kept verbatim rather than warned about.
                    if (from < 0 || to < 0) {
                        list.add(s);
                    }
                    else if (from > to) {
                        GameUtils.warn(SpriteDefinition.strings[9] + s + SpriteDefinition.strings[12] + value);
                    }
                    else {
                        // Inclusive expansion, so bounds 3 and 5 add "3", "4" and "5" as separate
                        // frame names.
                        for (int j = from; j <= to; ++j) {
                            list.add(String.valueOf(j));
                        }
                    }
                }
                else {
                    list.add(s);
                }
            }
            else {
                list.add(s);
            }
        }
        final String[] result = list.toArray(new String[list.size()]);
        for (int k = 0; k < result.length; ++k) {
            final String resolved = PackUtils.resolvePath(result[k], this.directory);
            String frame;
            // A resolved name that already starts with the directory or with strings[11] or
            // strings[14] is kept as is. Any other name is prefixed with the directory.
            if (resolved.startsWith(this.directory) || resolved.startsWith(SpriteDefinition.strings[11]) || resolved.startsWith(SpriteDefinition.strings[14])) {
                frame = resolved;
            }
            else {
                frame = this.directory + "" + resolved;
            }
            // Removes the last four characters when the name ends with strings[8], the same
            // trimming parseNames does.
            if (frame.endsWith(SpriteDefinition.strings[8])) {
                frame = frame.substring(0, frame.length() - 4);
            }
            final String prefix = SpriteDefinition.strings[10];
            // A leading strings[10] prefix is stripped so stored frame names are relative to it.
            if (frame.startsWith(prefix)) {
                frame = frame.substring(prefix.length());
            }
            if (frame.startsWith("")) {
                frame = frame.substring(1);
            }
            result[k] = frame;
        }
        return result;
    }

    /**
     * Returns -1 silently when the property is absent. A present value that ends up below zero,
     * including GameUtils.parseInt's -1 fallback, is warned about but still returned as is, so
     * callers see -1 either way.
     */
    private static int parseIndex(final String value)
    {
        if (value == null)
        {
            return -1;
        }
        final int i = GameUtils.parseInt(value, -1);
        if (i < 0)
        {
            GameUtils.warn(SpriteDefinition.strings[7] + value);
        }
        return i;
    }

    /**
     * Unlike parseIndex, a present but negative or unparseable value is replaced by the fallback
     * after the warning. For example, an input of "-5" with fallback 1024 returns 1024.
     */
    private static int parseIntOr(final String value, final int fallback)
    {
        if (value == null)
        {
            return fallback;
        }
        final int i = GameUtils.parseInt(value, -1);
        if (i < 0)
        {
            GameUtils.warn(SpriteDefinition.strings[7] + value);
            return fallback;
        }
        return i;
    }

    /**
     * True only when the value, lower-cased, equals strings[6]. Absent or any other text gives
     * false without a warning.
     */
    private static boolean isTrue(final String value)
    {
        return value != null && value.toLowerCase().equals(SpriteDefinition.strings[6]);
    }

    /**
     * Case-sensitive match against two tokens giving 2 or 6. Absent gives 1 silently, and anything
     * else warns and gives 1. No input produces 128, so format always passes validate's 0x80
     * check.
     */
    private static int parseFormat(final String value)
    {
        if (value == null)
        {
            return 1;
        }
        if (value.equals(SpriteDefinition.strings[5]))
        {
            return 2;
        }
        if (value.equals(SpriteDefinition.strings[4]))
        {
            return 6;
        }
        GameUtils.warn(SpriteDefinition.strings[3] + value);
        return 1;
    }

    /**
     * ORs together flagValue for every token split on strings[13]. For example, tokens mapping to
     * 1 and 8 give 9. One unknown token adds bit 128, which makes validate reject the whole
     * definition.
     */
    private static int parseFlags(final String value)
    {
        if (value == null)
        {
            return 63;
        }
        final String[] parts = GameUtils.tokenize(value, SpriteDefinition.strings[13]);
        int mask = 0;
        for (int j = 0; j < parts.length; ++j)
        {
            final String s = parts[j];
            mask |= flagValue(s);
        }
        return mask;
    }

    /**
     * Lower-cases the token before matching, so flag names are case-insensitive. The first two
     * outputs each accept two spellings. The strings[27] group value 60 equals 4|8|16|32, and
     * strings[4] gives all six bits, 63.
     */
    private static int flagValue(final String value)
    {
        final String s = value.toLowerCase();
        if (s.equals(SpriteDefinition.strings[30]) || s.equals(SpriteDefinition.strings[23]))
        {
            return 1;
        }
        if (s.equals(SpriteDefinition.strings[31]) || s.equals(SpriteDefinition.strings[24]))
        {
            return 2;
        }
        if (s.equals(SpriteDefinition.strings[25]))
        {
            return 4;
        }
        if (s.equals(SpriteDefinition.strings[28]))
        {
            return 8;
        }
        if (s.equals(SpriteDefinition.strings[26]))
        {
            return 32;
        }
        if (s.equals(SpriteDefinition.strings[22]))
        {
            return 16;
        }
        if (s.equals(SpriteDefinition.strings[27]))
        {
            return 60;
        }
        if (s.equals(SpriteDefinition.strings[4]))
        {
            return 63;
        }
        // Unknown tokens yield 128 instead of 0, so the failure survives the OR in parseFlags and
        // can be detected later.
        GameUtils.warn(SpriteDefinition.strings[29] + s);
        return 128;
    }

    /**
     * Case-sensitive mapping to 1, 2 or 3. Absent returns 0 so validate can infer the layout from
     * which id or name list exists. An unknown value warns and returns 128, which validate
     * rejects.
     */
    private static int parseLayout(final String value)
    {
        if (value == null)
        {
            return 0;
        }
        if (value.equals(SpriteDefinition.strings[17]))
        {
            return 1;
        }
        if (value.equals(SpriteDefinition.strings[85]))
        {
            return 2;
        }
        if (value.equals(SpriteDefinition.strings[84]))
        {
            return 3;
        }
        GameUtils.warn(SpriteDefinition.strings[86] + value);
        return 128;
    }

    /**
     * Parses a list split on strings[13] into non-negative integers. A token with exactly two
     * bounds, both non-negative and ascending, expands inclusively, so 2 and 4 give 2, 3, 4. Bad
     * ranges and bad numbers are warned about with the token and full value, then skipped. The
     * result is null only when absent and can be an empty array.
     */
    private static int[] parseIndexList(final String value)
    {
        if (value == null)
        {
            return null;
        }
        final List<Integer> list = new ArrayList<>();
        final String[] parts = GameUtils.tokenize(value, SpriteDefinition.strings[13]);
        for (int i = 0; i < parts.length; ++i)
        {
            final String s = parts[i];
            final boolean isRange = s.contains("");
            if (isRange)
            {
                // A range token that does not split into exactly two parts is rejected here. In
                // parseFrames, the same kind of token would be kept literally.
                final String[] bounds = GameUtils.tokenize(s, "");
                if (bounds.length != 2)
                {
                    GameUtils.warn(SpriteDefinition.strings[9] + s + SpriteDefinition.strings[12] + value);
                }
                else
                {
                    final int from = GameUtils.parseInt(bounds[0], -1);
                    final int to = GameUtils.parseInt(bounds[1], -1);
                    if (from >= 0 && to >= 0 && from <= to)
                    {
                        for (int l = from; l <= to; ++l)
                        {
                            list.add(l);
                        }
                    }
                    else
                    {
                        GameUtils.warn(SpriteDefinition.strings[9] + s + SpriteDefinition.strings[12] + value);
                    }
                }

                // Range tokens are fully handled above, whether they succeed or fail. The continue
                // keeps them from also being parsed as a single number.
                continue;
            }
            final int number = GameUtils.parseInt(s, -1);
            if (number < 0)
            {
                GameUtils.warn(SpriteDefinition.strings[7] + s + SpriteDefinition.strings[12] + value);
            }
            else
            {
                list.add(number);
            }
        }
        final int[] result = new int[list.size()];

        for (int j = 0; j < result.length; ++j)
        {
            result[j] = list.get(j);
        }

        return result;
    }

    /**
     * Same shape as parseIndexList, but each bound or single token goes through parseCode, so
     * names known to Config are accepted alongside numbers. Single-token failures use a different
     * warning prefix, strings[89].
     */
    private static int[] parseIntList(final String value)
    {
        if (value == null)
        {
            return null;
        }
        final List<Integer> list = new ArrayList<>();
        final String[] parts = GameUtils.tokenize(value, SpriteDefinition.strings[13]);
        for (int i = 0; i < parts.length; ++i)
        {
            final String s = parts[i];
            final boolean isRange = s.contains("");
            if (isRange)
            {
                final String[] bounds = GameUtils.tokenize(s, "");
                if (bounds.length != 2)
                {
                    GameUtils.warn(SpriteDefinition.strings[9] + s + SpriteDefinition.strings[12] + value);
                }
                else
                {
                    // Ranges may mix forms. For example, a named bound and a numeric bound work as
                    // long as both resolve to non-negative ids in ascending order.
                    final int from = parseCode(bounds[0]);
                    final int to = parseCode(bounds[1]);
                    if (from >= 0 && to >= 0 && from <= to)
                    {
                        for (int l = from; l <= to; ++l)
                        {
                            list.add(l);
                        }
                    }
                    else
                    {
                        GameUtils.warn(SpriteDefinition.strings[9] + s + SpriteDefinition.strings[12] + value);
                    }
                }

                continue;
            }
            final int number = parseCode(s);
            if (number < 0)
            {
                GameUtils.warn(SpriteDefinition.strings[89] + s + SpriteDefinition.strings[12] + value);
            }
            else
            {
                list.add(number);
            }
        }
        final int[] result = new int[list.size()];

        for (int j = 0; j < result.length; ++j)
        {
            result[j] = list.get(j);
        }

        return result;
    }

    /**
     * Tries a plain non-negative number first. Otherwise it looks the text up with Config.byName
     * and returns its id. A name that is not found gives -1, which callers treat as invalid.
     */
    private static int parseCode(final String value)
    {
        final int number = GameUtils.parseInt(value, -1);
        if (number >= 0)
        {
            return number;
        }
        final Config config = Config.byName(value);
        return (config != null) ? Config.getId(config) : -1;
    }

    /**
     * Maps the kind text to the KIND_ codes with case-sensitive comparisons, several of which
     * accept two spellings. Absent defaults to 1. An unknown value warns and returns 0, which
     * validate rejects.
     */
    private static int parseKind(final String value)
    {
        if (value == null)
        {
            return 1;
        }
        // The nested negative tests are equivalent to checking first for the two spellings of kind
        // 1, then for the two spellings of kind 2, before the flat checks below.
        if (!value.equals(SpriteDefinition.strings[54]) && !value.equals(SpriteDefinition.strings[62]))
        {
            if (!value.equals(SpriteDefinition.strings[65]) && !value.equals(SpriteDefinition.strings[63]))
            {
                if (value.equals(SpriteDefinition.strings[55]))
                {
                    return 6;
                }
                if (value.equals(SpriteDefinition.strings[31]))
                {
                    return 3;
                }
                if (value.equals(SpriteDefinition.strings[61]))
                {
                    return 4;
                }
                if (value.equals(SpriteDefinition.strings[59]))
                {
                    return 5;
                }
                if (value.equals(SpriteDefinition.strings[66]))
                {
                    return 7;
                }
                if (value.equals(SpriteDefinition.strings[57]) || value.equals(SpriteDefinition.strings[56]))
                {
                    return 8;
                }
                if (value.equals(SpriteDefinition.strings[64]) || value.equals(SpriteDefinition.strings[60]))
                {
                    return 9;
                }
                GameUtils.warn(SpriteDefinition.strings[58] + value);
                return 0;
            }
            else
            {
                return 2;
            }
        }
        else
        {
            return 1;
        }
    }

    /**
     * Completes and checks the parsed state, then applies the check for the kind. The order
     * matters. Ids are derived from the name before the class-name fallback, which only runs when
     * neither list exists. Layout inference runs after both lists are settled. Each failure warns,
     * mostly with the path, and returns false at the first problem. Fields filled in before a
     * failure stay changed.
     */
    public boolean validate(final String path) {
        if (this.name == null || this.name.length() <= 0) {
            GameUtils.warn(SpriteDefinition.strings[70] + path);
            return false;
        }
        if (this.directory == null) {
            GameUtils.warn(SpriteDefinition.strings[75] + path);
            return false;
        }
        if (this.blockIds == null) {
            // With no ids property, the ids may come from digits in the name, for example a name
            // made of the strings[17] prefix followed by 12 gives {12}.
            this.blockIds = this.parseSuffixIndex();
        }
        // Runs only when both lists are still null. The name itself becomes the class name if a
        // sprite with that name, or with the strings[78] prefix, is registered.
        if (this.classNames == null && this.blockIds == null) {
            this.classNames = this.fallbackName();
        }
        if (this.blockIds == null && this.classNames == null) {
            GameUtils.warn(SpriteDefinition.strings[71] + path);
            return false;
        }
        // Catches an unrecognised kind, because parseKind returns 1 for an absent property and 0
        // only for an unknown one.
        if (this.method == 0) {
            GameUtils.warn(SpriteDefinition.strings[69] + path);
            return false;
        }
        if (this.frames == null || this.frames.length <= 0) {
            GameUtils.warn(SpriteDefinition.strings[74] + path);
            return false;
        }
        // Inference here always returns 1 or 2, since the check above already returned false when
        // both lists were null.
        if (this.layout == 0) {
            this.layout = this.inferLayout();
        }
        if (this.layout == 128) {
            GameUtils.warn(SpriteDefinition.strings[76] + path);
            return false;
        }
        // Any positive count makes the definition fail. This warning reports the count instead of
        // the path.
        if (this.count > 0) {
            GameUtils.warn(SpriteDefinition.strings[72] + this.count);
            return false;
        }
        // Bit 0x80 is set only by an unknown flag token, through flagValue returning 128.
        if ((this.filterMask & 0x80) != 0x0) {
            GameUtils.warn(SpriteDefinition.strings[77] + path);
            return false;
        }
        if ((this.format & 0x80) != 0x0) {
            GameUtils.warn(SpriteDefinition.strings[73] + path);
            return false;
        }
        // Dispatches on the kind code. The numbers match the KIND_ constants, for example 5 is
        // KIND_GRID, which goes to validateGrid.
        switch (this.method) {
            case 7: {
                return this.validateSingleFrame(path);
            }
            case 1: {
                return this.validateTileSheet(path);
            }
            case 6: {
                return this.validateRequiredQuad(path);
            }
            case 9: {
                return this.validateRequiredSeptet(path);
            }
            case 2: {
                return this.validateQuadFrames(path);
            }
            case 8: {
                return this.validateSeptetFrames(path);
            }
            case 3: {
                return this.validateSingleFrameRequired(path);
            }
            case 4: {
                return this.buildFrameOffsets(path);
            }
            case 5: {
                return this.validateGrid(path);
            }
            default: {
                GameUtils.warn(SpriteDefinition.strings[58] + path);
                return false;
            }
        }
    }

    /**
     * Ids take precedence over class names, so a definition with both gets layout 1. It returns
     * 128 only when neither list exists.
     */
    private int inferLayout() {
        if (this.blockIds != null) {
            return 1;
        }
        if (this.classNames != null) {
            return 2;
        }
        return 128;
    }

    // reads the digits that follow the prefix at the start of the name
    private int[] parseSuffixIndex() {
        // Names not starting with strings[17] give null, leaving blockIds unset.
        if (!this.name.startsWith(strings[17])) {
            return null;
        }
        final int prefixLength = strings[17].length();
        int end;
        // Scans forward over ASCII digits only. The scan stops at the first other character, so a
        // name made of the prefix followed by 7a3 reads just 7.
        for (end = prefixLength; end < this.name.length(); ++end) {
            final char ch = this.name.charAt(end);
            if (ch < '0' || ch > '9') {
                break;
            }
        }
        // A prefix followed immediately by a non-digit or by the end of the name yields no id.
        if (end == prefixLength) {
            return null;
        }
        final String substring = this.name.substring(prefixLength, end);
        final int value = GameUtils.parseInt(substring, -1);
        if (value < 0) {
            return null;
        }
        return new int[] { value };
    }

    /**
     * Returns the name as a one-element class list only when findResource finds it among
     * registered sprites, otherwise null.
     */
    private String[] fallbackName() {
        if (findResource(this.name) == null) {
            return null;
        }
        return new String[] { this.name };
    }

    /**
     * Looks the name up in the global Game texture map. It tries the name as given first and then
     * with the strings[78] prefix. Returns null when neither is registered.
     */
    private static Resource findResource(final String spriteName) {
        final TextureMap textureMap = Game.getInstance().getTextureMap();
        Resource resource = textureMap.getRegisteredSprite(spriteName);
        if (resource != null) {
            return resource;
        }
        resource = textureMap.getRegisteredSprite(SpriteDefinition.strings[78] + spriteName);
        return resource;
    }

    /**
     * Kind 1 needs at least 47 frames. More are accepted, and fewer fail with a warning.
     */
    private boolean validateTileSheet(final String path) {
        if (this.frames == null) {
            this.frames = this.parseFrames(SpriteDefinition.strings[83]);
        }
        if (this.frames.length < 47) {
            GameUtils.warn(SpriteDefinition.strings[82] + path);
            return false;
        }
        return true;
    }

    /**
     * Kind 2 needs exactly four frames.
     */
    private boolean validateQuadFrames(final String path) {
        if (this.frames == null) {
            this.frames = this.parseFrames(SpriteDefinition.strings[88]);
        }
        if (this.frames.length != 4) {
            GameUtils.warn(SpriteDefinition.strings[67] + path);
            return false;
        }
        return true;
    }

    /**
     * Kind 6 has no default frame list and needs exactly four frames, sharing the same count
     * warning as kind 2.
     */
    private boolean validateRequiredQuad(final String path) {
        if (this.frames == null) {
            GameUtils.warn(SpriteDefinition.strings[68] + path);
            return false;
        }
        if (this.frames.length != 4) {
            GameUtils.warn(SpriteDefinition.strings[67] + path);
            return false;
        }
        return true;
    }

    /**
     * Kind 8 needs exactly seven frames.
     */
    private boolean validateSeptetFrames(final String path) {
        if (this.frames == null) {
            GameUtils.warn(SpriteDefinition.strings[53] + path);
            return false;
        }
        if (this.frames.length != 7) {
            GameUtils.warn(SpriteDefinition.strings[16] + path);
            return false;
        }
        return true;
    }

    /**
     * Kind 9 applies the same seven-frame count as kind 8 but has its own warning when frames is
     * null.
     */
    private boolean validateRequiredSeptet(final String path) {
        if (this.frames == null) {
            GameUtils.warn(SpriteDefinition.strings[15] + path);
            return false;
        }
        if (this.frames.length != 7) {
            GameUtils.warn(SpriteDefinition.strings[16] + path);
            return false;
        }
        return true;
    }

    /**
     * Kind 4 accepts any non-zero number of frames and aligns optional weights to them. For
     * example, weights {1,3} with four frames are padded with their average 2 to {1,3,2,2}. This
     * gives cumulative sums {1,4,6,8} and a total of 8. Without weights it returns true and leaves
     * cumulativeWeights null and totalWeight at 1.
     */
    private boolean buildFrameOffsets(final String path) {
        if (this.frames == null || this.frames.length <= 0) {
            GameUtils.warn(SpriteDefinition.strings[34] + path);
            return false;
        }
        if (this.weights == null) {
            return true;
        }
        // Extra weights are warned about and cut off, for example five weights with three frames
        // keep the first three.
        if (this.weights.length > this.frames.length) {
            GameUtils.warn(SpriteDefinition.strings[81] + path);
            final int[] trimmed = new int[this.frames.length];
            System.arraycopy(this.weights, 0, trimmed, 0, trimmed.length);
            this.weights = trimmed;
        }
        if (this.weights.length < this.frames.length) {
            GameUtils.warn(SpriteDefinition.strings[79] + path);
            final int[] expanded = new int[this.frames.length];
            System.arraycopy(this.weights, 0, expanded, 0, this.weights.length);
            // Missing weights take the integer average of the given ones. If every weight token
            // was rejected, the array is empty, so the average is 0 and the padded weights sum to
            // 0.
            final int average = this.averageOf(this.weights);
            for (int i = this.weights.length; i < expanded.length; ++i) {
                expanded[i] = average;
            }
            this.weights = expanded;
        }
        this.cumulativeWeights = new int[this.weights.length];
        int sum = 0;
        for (int j = 0; j < this.weights.length; ++j) {
            sum += this.weights[j];
            this.cumulativeWeights[j] = sum;
        }
        this.totalWeight = sum;
        // Weights come from parseIndexList and are never negative, so this triggers when they sum
        // to zero. totalWeight is then forced to 1, while cumulativeWeights keeps its zeros.
        if (this.totalWeight <= 0) {
            GameUtils.warn(SpriteDefinition.strings[80] + sum);
            this.totalWeight = 1;
        }
        return true;
    }

    /**
     * Truncating integer mean, for example {1,2} gives 1. An empty array gives 0 instead of
     * dividing by zero.
     */
    private int averageOf(final int[] values) {
        if (values.length <= 0) {
            return 0;
        }
        int sum = 0;
        for (int i = 0; i < values.length; ++i) {
            sum += values[i];
        }
        return sum / values.length;
    }

    /**
     * Kind 5 needs columns and rows each between 1 and 16 and exactly columns × rows frames, so 4
     * columns by 2 rows need 8 frames. Absent dimensions are -1 and fail the range checks.
     */
    private boolean validateGrid(final String path) {
        if (this.frames == null) {
            GameUtils.warn(SpriteDefinition.strings[34] + path);
            return false;
        }
        if (this.columns <= 0 || this.columns > 16) {
            GameUtils.warn(SpriteDefinition.strings[32] + path);
            return false;
        }
        if (this.rows <= 0 || this.rows > 16) {
            GameUtils.warn(SpriteDefinition.strings[35] + path);
            return false;
        }
        final int expected = this.columns * this.rows;
        if (this.frames.length != expected) {
            GameUtils.warn(SpriteDefinition.strings[33] + path);
            return false;
        }
        return true;
    }

    /**
     * Kind 7 needs exactly one frame. Its count warning carries no path.
     */
    private boolean validateSingleFrame(final String path) {
        if (this.frames == null) {
            GameUtils.warn(SpriteDefinition.strings[34] + path);
            return false;
        }
        if (this.frames.length != 1) {
            GameUtils.warn(SpriteDefinition.strings[87]);
            return false;
        }
        return true;
    }

    /**
     * Kind 3 needs exactly one frame.
     */
    private boolean validateSingleFrameRequired(final String path) {
        if (this.frames == null) {
            this.frames = this.parseFrames(SpriteDefinition.strings[1]);
        }
        if (this.frames.length != 1) {
            GameUtils.warn(SpriteDefinition.strings[2] + path);
            return false;
        }
        return true;
    }

    /**
     * Fills classResources and frameResources from the current name lists, so class names added by
     * validate are included only when this runs after it. A null list leaves the matching array
     * untouched.
     */
    public void resolveResources(final TextureMap textureMap) {
        if (this.classNames != null) {
            this.classResources = resolveAll(this.classNames, textureMap);
        }
        if (this.frames != null) {
            this.frameResources = resolveAll(this.frames, textureMap);
        }
    }

    /**
     * Builds one sprite per name, in the same order. Each name becomes a domain and path. The path
     * gets strings[10] prepended under the shown condition, and strings[8] is appended to form the
     * file checked with GameUtils.hasResource.
     */
    private static Resource[] resolveAll(final String[] names, final TextureMap textureMap)
    {
        if (names == null)
        {
            return null;
        }
        final List<Resource> list = new ArrayList<>();
        for (int i = 0; i < names.length; ++i)
        {
            final String s = names[i];
            final ResourceLocation location = new ResourceLocation(s);
            final String domain = location.getDomain();
            String path = location.getPath();
            if (!path.contains(""))
            {
                path = SpriteDefinition.strings[10] + path;
            }

            final String fullPath = path + SpriteDefinition.strings[8];

            // A missing file is only warned about. The sprite is still requested below, so the
            // result always has one entry per name.
            if (!GameUtils.hasResource(new ResourceLocation(domain, fullPath)))
            {
                GameUtils.warn(SpriteDefinition.strings[52] + fullPath);
            }

            String spritePath = path;

            // The registered sprite path drops a leading strings[11], while the existence check
            // above used the path with it.
            if (path.startsWith(SpriteDefinition.strings[11]))
            {
                spritePath = path.substring(SpriteDefinition.strings[11].length());
            }

            final Resource resource = textureMap.getOrCreateSprite(new ResourceLocation(domain, spritePath));
            list.add(resource);
        }
        final Resource[] resources = list.toArray(new Resource[list.size()]);
        return resources;
    }

    /**
     * A null or empty id list matches every level. Otherwise it is a linear search for an exact
     * match.
     */
    public boolean allowsLevel(final int level) {
        if (this.blockIds == null || this.blockIds.length <= 0) {
            return true;
        }
        for (int i = 0; i < this.blockIds.length; ++i) {
            final int allowed = this.blockIds[i];
            if (allowed == level) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares by identity, not equals, so only the same Resource objects returned during
     * resolveResources match. A null or empty list matches any resource, including before
     * resolveResources has run.
     */
    public boolean containsResource(final Resource resource) {
        if (this.classResources == null || this.classResources.length <= 0) {
            return true;
        }
        for (int i = 0; i < this.classResources.length; ++i) {
            final Resource candidate = this.classResources[i];
            if (candidate == resource) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // Builds a summary of name, directory, ids and class names, with each part preceded by its
        // label from the strings table.
        return SpriteDefinition.strings[20] + this.name + SpriteDefinition.strings[18] + this.directory + SpriteDefinition.strings[21] + GameUtils.intArrayToString(this.blockIds) + SpriteDefinition.strings[19] + GameUtils.arrayToString((Object[]) this.classNames);
    }

    /**
     * The KIND_ values match what parseKind returns and what validate dispatches on, but those
     * methods use literals. Changing a constant here does not change parsing.
     */
    public static final int KIND_NONE = 0;
    public static final int KIND_FULL_SHEET = 1;
    public static final int KIND_QUAD = 2;
    public static final int KIND_SINGLE = 3;
    public static final int KIND_SEQUENCE = 4;
    public static final int KIND_GRID = 5;
    public static final int KIND_REQUIRED_QUAD = 6;
    public static final int KIND_REQUIRED_SINGLE = 7;
    public static final int KIND_SEPTET = 8;
    public static final int KIND_REQUIRED_SEPTET = 9;
    /**
     * Match parseLayout's results and inferLayout's 1 and 2, which are also written as literals
     * there.
     */
    public static final int LAYOUT_NONE = 0;
    public static final int LAYOUT_SINGLE = 1;
    public static final int LAYOUT_PAIR = 2;
    public static final int LAYOUT_TRIPLE = 3;
    /**
     * Match flagValue's results. FLAG_GROUP_LOW equals 4|8|16|32, FLAG_ALL equals the six single
     * bits combined, and 128 is the marker validate rejects.
     */
    public static final int FLAG_UNKNOWN = 128;
    public static final int FLAG_BIT1 = 1;
    public static final int FLAG_BIT2 = 2;
    public static final int FLAG_BIT4 = 4;
    public static final int FLAG_BIT8 = 8;
    public static final int FLAG_BIT16 = 16;
    public static final int FLAG_BIT32 = 32;
    public static final int FLAG_GROUP_LOW = 60;
    public static final int FLAG_ALL = 63;
    public static final int FLAG_INVALID_BIT = 128;
    /**
     * Match parseFormat's results of 1, 2 and 6. No parser returns 128.
     */
    public static final int ACCESS_READ = 1;
    public static final int ACCESS_WRITE = 2;
    public static final int ACCESS_READ_WRITE = 6;
    public static final int ACCESS_LOCKED = 128;

    static {
        // Fills the ninety entries of the table in a fixed order. The first pass writes index 0
        // and each later pass writes the next index. It ends at index 89, the highest index the
        // class reads.
        final String[] decoded = new String[90];
        final String[] array = decoded;
        String s = "";
        int entry = -1;
        // decodes one table entry per pass
        decode:
        while (true) {
            // Captures which entry the current s belongs to before the switch below moves on to
            // the next one.
            final int current = entry;
            final char[] charArray = s.toCharArray();
            for (int length = charArray.length, pos = 0; pos < length; ++pos) {
                final char c = charArray[pos];
                final int key;
                // Each character is XORed with a key chosen by its position modulo 5, so the key
                // sequence repeats every five characters.
                switch (pos % 5) {
                    case 0:
                        key = 125;
                        break;
                    case 1:
                        key = 89;
                        break;
                    case 2:
                        key = 45;
                        break;
                    case 3:
                        key = 117;
                        break;
                    default:
                        key = 58;
                        break;
                }
                final char c2 = (char)(c ^ key);
                charArray[pos] = c2;
            }
            // Interning makes equal entries share one String instance.
            final String intern = new String(charArray).intern();
            // The switch stores the result and loads the next input. Case n stores at index n+1,
            // and the starting -1 falls to the default branch, which stores index 0.
            switch (current) {
                case 0: {
                    array[1] = intern;
                    s = "";
                    entry = 1;
                    break;
                }
                case 1: {
                    array[2] = intern;
                    s = "";
                    entry = 2;
                    break;
                }
                case 2: {
                    array[3] = intern;
                    s = "";
                    entry = 3;
                    break;
                }
                case 3: {
                    array[4] = intern;
                    s = "";
                    entry = 4;
                    break;
                }
                case 4: {
                    array[5] = intern;
                    s = "";
                    entry = 5;
                    break;
                }
                case 5: {
                    array[6] = intern;
                    s = "";
                    entry = 6;
                    break;
                }
                case 6: {
                    array[7] = intern;
                    s = "";
                    entry = 7;
                    break;
                }
                case 7: {
                    array[8] = intern;
                    s = "";
                    entry = 8;
                    break;
                }
                case 8: {
                    array[9] = intern;
                    s = "";
                    entry = 9;
                    break;
                }
                case 9: {
                    array[10] = intern;
                    s = "";
                    entry = 10;
                    break;
                }
                case 10: {
                    array[11] = intern;
                    s = "";
                    entry = 11;
                    break;
                }
                case 11: {
                    array[12] = intern;
                    s = "";
                    entry = 12;
                    break;
                }
                case 12: {
                    array[13] = intern;
                    s = "";
                    entry = 13;
                    break;
                }
                case 13: {
                    array[14] = intern;
                    s = "";
                    entry = 14;
                    break;
                }
                case 14: {
                    array[15] = intern;
                    s = "";
                    entry = 15;
                    break;
                }
                case 15: {
                    array[16] = intern;
                    s = "";
                    entry = 16;
                    break;
                }
                case 16: {
                    array[17] = intern;
                    s = "";
                    entry = 17;
                    break;
                }
                case 17: {
                    array[18] = intern;
                    s = "";
                    entry = 18;
                    break;
                }
                case 18: {
                    array[19] = intern;
                    s = "";
                    entry = 19;
                    break;
                }
                case 19: {
                    array[20] = intern;
                    s = "";
                    entry = 20;
                    break;
                }
                case 20: {
                    array[21] = intern;
                    s = "";
                    entry = 21;
                    break;
                }
                case 21: {
                    array[22] = intern;
                    s = "";
                    entry = 22;
                    break;
                }
                case 22: {
                    array[23] = intern;
                    s = "";
                    entry = 23;
                    break;
                }
                case 23: {
                    array[24] = intern;
                    s = "";
                    entry = 24;
                    break;
                }
                case 24: {
                    array[25] = intern;
                    s = "";
                    entry = 25;
                    break;
                }
                case 25: {
                    array[26] = intern;
                    s = "";
                    entry = 26;
                    break;
                }
                case 26: {
                    array[27] = intern;
                    s = "";
                    entry = 27;
                    break;
                }
                case 27: {
                    array[28] = intern;
                    s = "";
                    entry = 28;
                    break;
                }
                case 28: {
                    array[29] = intern;
                    s = "";
                    entry = 29;
                    break;
                }
                case 29: {
                    array[30] = intern;
                    s = "";
                    entry = 30;
                    break;
                }
                case 30: {
                    array[31] = intern;
                    s = "";
                    entry = 31;
                    break;
                }
                case 31: {
                    array[32] = intern;
                    s = "";
                    entry = 32;
                    break;
                }
                case 32: {
                    array[33] = intern;
                    s = "";
                    entry = 33;
                    break;
                }
                case 33: {
                    array[34] = intern;
                    s = "";
                    entry = 34;
                    break;
                }
                case 34: {
                    array[35] = intern;
                    s = "";
                    entry = 35;
                    break;
                }
                case 35: {
                    array[36] = intern;
                    s = "";
                    entry = 36;
                    break;
                }
                case 36: {
                    array[37] = intern;
                    s = "";
                    entry = 37;
                    break;
                }
                case 37: {
                    array[38] = intern;
                    s = "";
                    entry = 38;
                    break;
                }
                case 38: {
                    array[39] = intern;
                    s = "";
                    entry = 39;
                    break;
                }
                case 39: {
                    array[40] = intern;
                    s = "";
                    entry = 40;
                    break;
                }
                case 40: {
                    array[41] = intern;
                    s = "";
                    entry = 41;
                    break;
                }
                case 41: {
                    array[42] = intern;
                    s = "";
                    entry = 42;
                    break;
                }
                case 42: {
                    array[43] = intern;
                    s = "";
                    entry = 43;
                    break;
                }
                case 43: {
                    array[44] = intern;
                    s = "";
                    entry = 44;
                    break;
                }
                case 44: {
                    array[45] = intern;
                    s = "";
                    entry = 45;
                    break;
                }
                case 45: {
                    array[46] = intern;
                    s = "";
                    entry = 46;
                    break;
                }
                case 46: {
                    array[47] = intern;
                    s = "";
                    entry = 47;
                    break;
                }
                case 47: {
                    array[48] = intern;
                    s = "";
                    entry = 48;
                    break;
                }
                case 48: {
                    array[49] = intern;
                    s = "";
                    entry = 49;
                    break;
                }
                case 49: {
                    array[50] = intern;
                    s = "";
                    entry = 50;
                    break;
                }
                case 50: {
                    array[51] = intern;
                    s = "";
                    entry = 51;
                    break;
                }
                case 51: {
                    array[52] = intern;
                    s = "";
                    entry = 52;
                    break;
                }
                case 52: {
                    array[53] = intern;
                    s = "";
                    entry = 53;
                    break;
                }
                case 53: {
                    array[54] = intern;
                    s = "";
                    entry = 54;
                    break;
                }
                case 54: {
                    array[55] = intern;
                    s = "";
                    entry = 55;
                    break;
                }
                case 55: {
                    array[56] = intern;
                    s = "";
                    entry = 56;
                    break;
                }
                case 56: {
                    array[57] = intern;
                    s = "";
                    entry = 57;
                    break;
                }
                case 57: {
                    array[58] = intern;
                    s = "";
                    entry = 58;
                    break;
                }
                case 58: {
                    array[59] = intern;
                    s = "";
                    entry = 59;
                    break;
                }
                case 59: {
                    array[60] = intern;
                    s = "";
                    entry = 60;
                    break;
                }
                case 60: {
                    array[61] = intern;
                    s = "";
                    entry = 61;
                    break;
                }
                case 61: {
                    array[62] = intern;
                    s = "";
                    entry = 62;
                    break;
                }
                case 62: {
                    array[63] = intern;
                    s = "";
                    entry = 63;
                    break;
                }
                case 63: {
                    array[64] = intern;
                    s = "";
                    entry = 64;
                    break;
                }
                case 64: {
                    array[65] = intern;
                    s = "";
                    entry = 65;
                    break;
                }
                case 65: {
                    array[66] = intern;
                    s = "";
                    entry = 66;
                    break;
                }
                case 66: {
                    array[67] = intern;
                    s = "";
                    entry = 67;
                    break;
                }
                case 67: {
                    array[68] = intern;
                    s = "";
                    entry = 68;
                    break;
                }
                case 68: {
                    array[69] = intern;
                    s = "";
                    entry = 69;
                    break;
                }
                case 69: {
                    array[70] = intern;
                    s = "";
                    entry = 70;
                    break;
                }
                case 70: {
                    array[71] = intern;
                    s = "";
                    entry = 71;
                    break;
                }
                case 71: {
                    array[72] = intern;
                    s = "";
                    entry = 72;
                    break;
                }
                case 72: {
                    array[73] = intern;
                    s = "";
                    entry = 73;
                    break;
                }
                case 73: {
                    array[74] = intern;
                    s = "";
                    entry = 74;
                    break;
                }
                case 74: {
                    array[75] = intern;
                    s = "";
                    entry = 75;
                    break;
                }
                case 75: {
                    array[76] = intern;
                    s = "";
                    entry = 76;
                    break;
                }
                case 76: {
                    array[77] = intern;
                    s = "";
                    entry = 77;
                    break;
                }
                case 77: {
                    array[78] = intern;
                    s = "";
                    entry = 78;
                    break;
                }
                case 78: {
                    array[79] = intern;
                    s = "";
                    entry = 79;
                    break;
                }
                case 79: {
                    array[80] = intern;
                    s = "";
                    entry = 80;
                    break;
                }
                case 80: {
                    array[81] = intern;
                    s = "";
                    entry = 81;
                    break;
                }
                case 81: {
                    array[82] = intern;
                    s = "";
                    entry = 82;
                    break;
                }
                case 82: {
                    array[83] = intern;
                    s = "";
                    entry = 83;
                    break;
                }
                case 83: {
                    array[84] = intern;
                    s = "";
                    entry = 84;
                    break;
                }
                case 84: {
                    array[85] = intern;
                    s = "";
                    entry = 85;
                    break;
                }
                case 85: {
                    array[86] = intern;
                    s = "";
                    entry = 86;
                    break;
                }
                case 86: {
                    array[87] = intern;
                    s = "";
                    entry = 87;
                    break;
                }
                case 87: {
                    array[88] = intern;
                    s = "";
                    entry = 88;
                    break;
                }
                case 88: {
                    array[89] = intern;
                    // The static field is assigned only once every slot is filled, then the
                    // labelled break ends the loop.
                    strings = decoded;
                    break decode;
                }
                // Reached only on the first pass, when entry is still -1.
                default: {
                    array[0] = intern;
                    s = "";
                    entry = 0;
                    break;
                }
            }
        }
    }
}
