/*
 * Resolves a selector query into a list of entities. The query must match patternSelector, and its
 * argument text is parsed into a key/value map that drives both the filter predicates and the
 * search origin. selectEntities is the hub: it checks permission and arguments, picks the sources
 * to search, builds filters for each source, gathers matches through collectMatches, then passes
 * the combined list to sortAndLimit. findEntity, findSingleEntity and findPositions reduce that
 * list to one entity or one combined display component. Argument keys, patterns and spatial keys
 * are static constants built once in the static initializer through decode and only read
 * afterwards.
 */
package unnamed;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SelectorResolver {
    /**
     * Returns the single match searched with Vehicle as the class, or null when the selector
     * matches none or several.
     */
    public static Vehicle findEntity(final CommandSender sender, final String query) {
        return (Vehicle)findSingleEntity(sender, query, Vehicle.class);
    }
    
    /**
     * An entity comes back only when exactly one matched; zero or two or more matches both yield
     * null, so an ambiguous selector is handled like a failed one.
     */
    public static Entity3 findSingleEntity(final CommandSender sender, final String query, final Class clazz) {
        final List list3 = selectEntities(sender, query, clazz);
        return (list3.size() == 1) ? (Entity3)list3.get(0) : null;
    }
    
    /**
     * Combines the display names of all matched entities through CommandBase.combine, and returns
     * null instead of combining when nothing matched.
     */
    public static ChatComponent findPositions(final CommandSender sender, final String query) {
        final List<Entity3> list3 = selectEntities(sender, query, Entity3.class);
        if (list3.isEmpty()) {
            return null;
        }
        final List list4 = Lists.newArrayList();
        for (final Entity3 entity : list3) {
            // Several branches in this class depend on Config.flag; the comments describe the path
            // taken when it is zero.
            if (Config.flag != 0) {
                break;
            }
            list4.add(entity.getDisplayName());
        }
        return CommandBase.combine(list4);
    }
    
    /**
     * Returns an empty list, not null, when the query fails the selector pattern, the sender lacks
     * permission level 1, or validateArgs rejects the arguments.
     */
    public static List selectEntities(final CommandSender sender, final String query, final Class clazz) {
        final Matcher matcher = SelectorResolver.patternSelector.matcher(query);
        if (!matcher.matches() || !sender.hasPermission(1, "")) {
            return Collections.emptyList();
        }
        // Group 2 holds the argument text and group 1 the selector type; parseArguments yields an
        // empty map when group 2 is null, so a selector without arguments still proceeds.
        final Map parseArguments = parseArguments(matcher.group(2));
        if (!validateArgs(sender, parseArguments)) {
            return Collections.emptyList();
        }
        final String group = matcher.group(1);
        // Each origin coordinate keeps the sender's value unless its own argument is present.
        final BlockPos resolveOrigin = resolveOrigin(parseArguments, sender.getPosition());
        final List defaultSources = defaultSources(sender, parseArguments);
        final List list8 = Lists.newArrayList();
        for (final World2 world : (List<World2>)defaultSources) {
            if (world != null) {
                // Filters are rebuilt for every source; each factory returns an empty list when
                // its argument is absent, so only requested conditions are combined.
                final List list9 = Lists.newArrayList();
                list9.addAll(createNameFilters(parseArguments, group));
                list9.addAll(createRangeFilter(parseArguments));
                list9.addAll(createModeFilter(parseArguments));
                list9.addAll(createTagFilter(parseArguments));
                list9.addAll(createScoreFilters(parseArguments));
                list9.addAll(createTeamFilter(parseArguments));
                list9.addAll(createDistanceFilter(parseArguments, resolveOrigin));
                list9.addAll(createRotationFilters(parseArguments));
                list8.addAll(collectMatches(parseArguments, clazz, list9, group, world, resolveOrigin));
            }
            if (Config.flag != 0) {
                break;
            }
        }
        // Sorting and the count limit run once over matches from all sources, so the limit applies
        // to the combined list rather than per source.
        return sortAndLimit(list8, parseArguments, sender, clazz, group, resolveOrigin);
    }
    
    /**
     * With any spatial key present, only the sender's entity entry is searched and the method
     * returns early; otherwise every world held by the server instance is added.
     */
    private static List defaultSources(final CommandSender commandSender, final Map map) {
        final List list2 = Lists.newArrayList();
        if (hasSpatialKey(map)) {
            list2.add(commandSender.getEntity());
            if (Config.flag == 0) {
                return list2;
            }
        }
        Collections.addAll(list2, GameServer.getInstance().worlds);
        return list2;
    }
    
    /**
     * Checks the ARG_NAMES[2] value after dropping its first character when it starts with the
     * prefix literal. An absent value passes; a value EntityRegistry.isValid rejects sends the
     * sender a red message built from ARG_NAMES[3] and the value, and stops the selection.
     */
    private static boolean validateArgs(final CommandSender sender, final Map map) {
        String substring = getRawArgument(map, SelectorResolver.ARG_NAMES[2]);
        if (substring != null && substring.startsWith("")) {
            substring = substring.substring(1);
        }
        if (substring != null && !EntityRegistry.isValid(substring)) {
            final BookText component2 = new BookText(SelectorResolver.ARG_NAMES[3], substring);
            component2.getStyle().setColor(ChatFormatting.RED);
            sender.sendMessage(component2);
            return false;
        }
        return true;
    }
    
    /**
     * Returns at most one filter. A NameFilter, carrying the value and whether the prefix was
     * stripped, is added when the ARG_NAMES[2] value is present and the selector type equals one
     * of the compared literals. Otherwise a type unequal to the first literal gets an
     * AnyNameFilter, and the rest get none.
     */
    private static List createNameFilters(final Map map, final String s) {
        final List list2 = Lists.newArrayList();
        String substring = getRawArgument(map, SelectorResolver.ARG_NAMES[2]);
        final boolean b = substring != null && substring.startsWith("");
        if (b) {
            substring = substring.substring(1);
        }
        final boolean b2 = !s.equals("");
        final boolean b3 = s.equals("") && substring != null;
        if ((substring == null || !s.equals("")) && !b3) {
            if (!b2) {
                return list2;
            }
            list2.add(new AnyNameFilter());
            if (Config.flag == 0) {
                return list2;
            }
        }
        list2.add(new NameFilter(substring, b));
        return list2;
    }
    
    private static List createRangeFilter(final Map map) {
        final List list2 = Lists.newArrayList();
        // -1 marks an absent bound, so any negative input is treated as absent too; for example
        // only an upper bound of 5 gives IntRangeFilter(-1, 5).
        final int intOrDefault2 = getIntOrDefault(map, SelectorResolver.ARG_NAMES[4], -1);
        final int intOrDefault3 = getIntOrDefault(map, "", -1);
        if (intOrDefault2 > -1 || intOrDefault3 > -1) {
            list2.add(new IntRangeFilter(intOrDefault2, intOrDefault3));
        }
        return list2;
    }
    
    private static List createModeFilter(final Map map) {
        final List list2 = Lists.newArrayList();
        final int intOrDefault2 = getIntOrDefault(map, "", InteractionMode.DEFAULT.getId());
        // Asking explicitly for the default mode id adds no filter, the same as omitting the
        // argument.
        if (intOrDefault2 != InteractionMode.DEFAULT.getId()) {
            list2.add(new GameModeFilter(intOrDefault2));
        }
        return list2;
    }
    
    private static List createTagFilter(final Map map) {
        final List list2 = Lists.newArrayList();
        String substring = getRawArgument(map, SelectorResolver.ARG_NAMES[0]);
        // The flag records whether the prefix was present and is passed to TagFilter along with
        // the stripped value.
        final boolean b = substring != null && substring.startsWith("");
        if (b) {
            substring = substring.substring(1);
        }
        if (substring != null) {
            list2.add(new TagFilter(substring, b));
        }
        return list2;
    }
    
    private static List createScoreFilters(final Map map) {
        final ArrayList<RequirementPredicate> list2 = Lists.newArrayList();
        final Map extractScores = extractScores(map);
        // All score requirements go into one RequirementPredicate; no filter is added when none
        // were given.
        if (extractScores != null && extractScores.size() > 0) {
            list2.add(new RequirementPredicate(extractScores));
        }
        return list2;
    }
    
    private static List createTeamFilter(final Map map) {
        final List list2 = Lists.newArrayList();
        String substring = getRawArgument(map, SelectorResolver.ARG_NAMES[1]);
        final boolean b = substring != null && substring.startsWith("");
        if (b) {
            substring = substring.substring(1);
        }
        if (substring != null) {
            list2.add(new TeamFilter(substring, b));
        }
        return list2;
    }
    
    private static List createDistanceFilter(final Map map, final BlockPos blockPos) {
        final ArrayList<RangePredicate> list3 = Lists.newArrayList();
        final int minDistance = getIntOrDefault(map, SelectorResolver.ARG_NAMES[5], -1);
        final int maxDistance = getIntOrDefault(map, "", -1);
        // Both plain and squared bounds are passed, so a missing bound stays -1 with a square of
        // 1. Example: min 2, max 10 gives (2, 4, 10, 100). Values above 46340 overflow the int
        // square.
        if (blockPos != null && (minDistance >= 0 || maxDistance >= 0)) {
            list3.add(new RangePredicate(blockPos, minDistance, minDistance * minDistance, maxDistance, maxDistance * maxDistance));
        }
        return list3;
    }
    
    private static List createRotationFilters(final Map map) {
        final List list2 = Lists.newArrayList();
        // Each axis gets a filter when either of its bound keys is present; a missing lower bound
        // defaults to 0 and a missing upper one to 359, both passed through normalizeAngle.
        if (map.containsKey(SelectorResolver.ARG_NAMES[10]) || map.containsKey(SelectorResolver.ARG_NAMES[12])) {
            final int normalizeAngle = normalizeAngle(getIntOrDefault(map, SelectorResolver.ARG_NAMES[10], 0));
            list2.add(new YawFilter(normalizeAngle, normalizeAngle(getIntOrDefault(map, SelectorResolver.ARG_NAMES[12], 359))));
        }
        if (map.containsKey(SelectorResolver.ARG_NAMES[11]) || map.containsKey(SelectorResolver.ARG_NAMES[13])) {
            final int normalizeAngle2 = normalizeAngle(getIntOrDefault(map, SelectorResolver.ARG_NAMES[11], 0));
            list2.add(new PitchFilter(normalizeAngle2, normalizeAngle(getIntOrDefault(map, SelectorResolver.ARG_NAMES[13], 359))));
        }
        return list2;
    }
    
    /**
     * Picks the cheapest query for one world: a box around the origin, a scan of every entity of
     * the class, or getEntitiesMatching, depending on which spatial arguments exist and on the
     * selector type. ARG_NAMES[7], [9] and [8] give box extents along x, y and z; the radius
     * argument defaults to -1, meaning absent.
     */
    private static List collectMatches(final Map map, final Class clazz, final List list, final String s, final World2 world, final BlockPos blockPos) {
        final List list2 = Lists.newArrayList();
        String substring = getRawArgument(map, SelectorResolver.ARG_NAMES[2]);
        if (substring != null && substring.startsWith("")) {
            substring = substring.substring(1);
        }
        final boolean b = !s.equals("");
        final boolean b2 = s.equals("") && substring != null;
        final int intOrDefault2 = getIntOrDefault(map, SelectorResolver.ARG_NAMES[7], 0);
        final int intOrDefault3 = getIntOrDefault(map, SelectorResolver.ARG_NAMES[9], 0);
        final int intOrDefault4 = getIntOrDefault(map, SelectorResolver.ARG_NAMES[8], 0);
        final int intOrDefault5 = getIntOrDefault(map, "", -1);
        // Predicates.and over an empty list is always true, so with no arguments only
        // EntitySelector.ALIVE restricts and2, while and has no restriction at all.
        final Predicate and = Predicates.and(list);
        final Predicate and2 = Predicates.and(EntitySelector.ALIVE, (Predicate)and);
        if (blockPos != null) {
            // True when players are fewer than one sixteenth of loaded entities. Example: 10
            // players among 320 entities gives 10 < 20, true. Integer division makes fewer than 16
            // entities give 0, so b3 is then false.
            final boolean b3 = world.players.size() < world.loadedEntityList.size() / 16;
            search: {
                if (!map.containsKey(SelectorResolver.ARG_NAMES[7]) && !map.containsKey(SelectorResolver.ARG_NAMES[9]) && !map.containsKey(SelectorResolver.ARG_NAMES[8])) {
                    if (intOrDefault5 >= 0) {
                        // A cube from origin minus radius to origin plus radius plus one, so the
                        // far edge includes the block at origin plus radius. Example: origin
                        // (0,64,0), radius 3 gives (-3,61,-3) to (4,68,4).
                        final BoundingBox axisAlignedBB = new BoundingBox(blockPos.getX() - intOrDefault5, blockPos.getY() - intOrDefault5, blockPos.getZ() - intOrDefault5, blockPos.getX() + intOrDefault5 + 1, blockPos.getY() + intOrDefault5 + 1, blockPos.getZ() + intOrDefault5 + 1);
                        // Under these conditions a scan of all entities of the class, with the
                        // filters, replaces the box query.
                        if (b && b3 && !b2) {
                            list2.addAll(world.getEntitiesOfClass(clazz, (Predicate)and2));
                            if (Config.flag == 0) {
                                break search;
                            }
                        }
                        list2.addAll(world.getEntitiesInBox(clazz, axisAlignedBB, (Predicate)and2));
                        if (Config.flag == 0) {
                            break search;
                        }
                    }
                    // Without box extents or a radius, the same three-way choice by selector type
                    // as the no-origin path is made; only the first choice uses and, without the
                    // ALIVE check.
                    if (s.equals("")) {
                        list2.addAll(world.getEntitiesOfClass(clazz, (Predicate)and));
                        if (Config.flag == 0) {
                            break search;
                        }
                    }
                    if (!s.equals("") && (!s.equals("") || b2)) {
                        list2.addAll(world.getEntitiesMatching(clazz, (Predicate)and2));
                        if (Config.flag == 0) {
                            break search;
                        }
                    }
                    list2.addAll(world.getEntitiesOfClass(clazz, (Predicate)and2));
                    if (Config.flag == 0) {
                        break search;
                    }
                }
                // Box extents take precedence over the radius: once any extent key exists, the
                // radius cube is never built.
                final BoundingBox boundingBox = createBounds(blockPos, intOrDefault2, intOrDefault3, intOrDefault4);
                // Same choice as with the radius cube, except that the scan adds a BoundsPredicate
                // so it still keeps only entities inside the box.
                if (b && b3 && !b2) {
                    list2.addAll(world.getEntitiesOfClass(clazz, Predicates.and(and2, new BoundsPredicate(boundingBox))));
                    if (Config.flag != 0) {
                        list2.addAll(world.getEntitiesInBox(clazz, boundingBox, (Predicate)and2));
                    }
                }
                else {
                    list2.addAll(world.getEntitiesInBox(clazz, boundingBox, (Predicate)and2));
                }
            }
            // With an origin, results return here and the type-based branches below are not
            // reached.
            if (Config.flag == 0) {
                return list2;
            }
        }
        if (s.equals("")) {
            list2.addAll(world.getEntitiesOfClass(clazz, (Predicate)and));
            if (Config.flag == 0) {
                return list2;
            }
        }
        if (!s.equals("") && (!s.equals("") || b2)) {
            list2.addAll(world.getEntitiesMatching(clazz, (Predicate)and2));
            if (Config.flag == 0) {
                return list2;
            }
        }
        list2.addAll(world.getEntitiesOfClass(clazz, (Predicate)and2));
        return list2;
    }
    
    private static List sortAndLimit(List list, final Map map, final CommandSender commandSender, final Class c, final String anObject, final BlockPos blockPos) {
        // The count defaults to 1 unless the type equals either of two literals, where it defaults
        // to 0, meaning no limit.
        final int intOrDefault = getIntOrDefault(map, "", (!anObject.equals("") && !anObject.equals("")) ? 1 : 0);
        // Some selector types sort nearest-first from the origin; one other type shuffles instead.
        if (anObject.equals("") || anObject.equals("") || anObject.equals("")) {
            if (blockPos != null) {
                Collections.sort(list, new EntityDistanceSorter(blockPos));
            }
        }
        else if (anObject.equals("")) {
            Collections.shuffle(list);
            if (Config.flag != 0 && blockPos != null) {
                Collections.sort(list, new EntityDistanceSorter(blockPos));
            }
        }
        final Entity3 sourceEntity = commandSender.getSourceEntity();
        // When the count is 1 and the sender's own source entity is of the requested class and
        // among the matches, the result becomes that entity alone, for every type but one.
        if (sourceEntity != null && c.isAssignableFrom(sourceEntity.getClass()) && intOrDefault == 1 && list.contains(sourceEntity) && !"".equals(anObject)) {
            list = Lists.newArrayList(new Entity3[] { sourceEntity });
        }
        // A negative count reverses the order and then keeps its absolute value. Example: 5
        // matches sorted nearest-first with count -2 yield the two farthest; count 10 with 3
        // matches keeps all 3. subList returns a view backed by the list.
        if (intOrDefault != 0) {
            if (intOrDefault < 0) {
                Collections.reverse(list);
            }
            list = list.subList(0, Math.min(Math.abs(intOrDefault), list.size()));
        }
        return list;
    }
    
    /**
     * A negative extent grows the box toward lower coordinates and a positive one toward higher,
     * and the +1 includes the far block. Example: origin (10,64,10) with extents (-3,2,0) gives x
     * 7 to 11, y 64 to 67, z 10 to 11.
     */
    private static BoundingBox createBounds(final BlockPos blockPos, final int n, final int n2, final int n3) {
        final boolean b = n < 0;
        final boolean b2 = n2 < 0;
        final boolean b3 = n3 < 0;
        final int n4 = blockPos.getX() + (b ? n : 0);
        final int n5 = blockPos.getY() + (b2 ? n2 : 0);
        final int n6 = blockPos.getZ() + (b3 ? n3 : 0);
        final int n7 = blockPos.getX() + (b ? 0 : n) + 1;
        final int n8 = blockPos.getY() + (b2 ? 0 : n2) + 1;
        final int z = blockPos.getZ();
        final int n9 = (b3 ? 0 : n3);
        return new BoundingBox(n4, n5, n6, n7, n8, z + n9 + 1);
    }
    
    /**
     * The result always lies in 0..359. Java's % keeps the sign, so negatives are shifted up by
     * 360. Example: -90 gives 270 and 400 gives 40; 200 goes to -160 and back to 200, so the 160
     * step does not change the result.
     */
    public static int normalizeAngle(int n) {
        n %= 360;
        if (n >= 160) {
            n -= 360;
        }
        int n2;
        if ((n2 = n) < 0) {
            n2 = n + 360;
        }
        return n2;
    }
    
    private static BlockPos resolveOrigin(final Map map, final BlockPos blockPos) {
        // sender.getPosition supplies the fallback; a coordinate argument replaces only its own
        // axis, e.g. only y given as 10 with sender at (5,64,7) gives (5,10,7).
        return new BlockPos(getIntOrDefault(map, "", blockPos.getX()), getIntOrDefault(map, "", blockPos.getY()), getIntOrDefault(map, "", blockPos.getZ()));
    }
    
    /**
     * True as soon as any key from SPATIAL_KEYS appears in the arguments.
     */
    private static boolean hasSpatialKey(final Map map) {
        final Iterator<String> iterator = SelectorResolver.SPATIAL_KEYS.iterator();
        while (iterator.hasNext()) {
            if (map.containsKey(iterator.next())) {
                return true;
            }
        }
        return false;
    }
    
    private static int getIntOrDefault(final Map map, final String s, final int n) {
        // An absent key returns the default directly; a present key is parsed by
        // MathHelper.parseIntOrDefault with that same default.
        return map.containsKey(s) ? MathHelper.parseIntOrDefault((String)map.get(s), n) : n;
    }
    
    private static String getRawArgument(final Map map, final String s) {
        // Returns null for an absent key; values are Strings because parseArguments stores only
        // matcher groups.
        return (String)map.get(s);
    }
    
    /**
     * Each key that starts with the ARG_NAMES[6] prefix and is longer than it becomes a score
     * entry named by the rest of the key. For example the prefix followed by "kills" with value
     * "5" gives kills mapped to 5. A key equal to the prefix alone is skipped, and the value is
     * parsed with default 1.
     */
    public static Map extractScores(final Map map) {
        final HashMap hashMap = Maps.newHashMap();
        for (final String s : (Set<String>)map.keySet()) {
            if (s.startsWith(SelectorResolver.ARG_NAMES[6]) && s.length() > SelectorResolver.ARG_NAMES[6].length()) {
                final String substring = s.substring(SelectorResolver.ARG_NAMES[6].length());
                hashMap.put(substring, MathHelper.parseIntOrDefault((String)map.get(s), 1));
            }
            if (Config.flag != 0) {
                break;
            }
        }
        return hashMap;
    }
    
    public static boolean matchesSelector(final String s) {
        final Matcher matcher = SelectorResolver.patternSelector.matcher(s);
        if (!matcher.matches()) {
            return false;
        }
        final Map parseArguments = parseArguments(matcher.group(2));
        final String group = matcher.group(1);
        // True when the count, defaulting as in sortAndLimit, is anything but 1; a string that
        // fails the pattern gives false.
        return getIntOrDefault(parseArguments, "", (!"".equals(group) && !"".equals(group)) ? 1 : 0) != 1;
    }
    
    public static boolean looksLikeSelector(final String input) {
        // Only tests that the whole input matches patternSelector, with no permission or argument
        // checks.
        return SelectorResolver.patternSelector.matcher(input).matches();
    }
    
    /**
     * Positional values come first: the first four patternArguments matches map, in order, to
     * fixed keys, and end records where the last match finished. The text after end, or the whole
     * text if nothing matched, is then scanned for key/value pairs.
     */
    private static Map parseArguments(final String s) {
        final HashMap hashMap = Maps.newHashMap();
        if (s == null) {
            return hashMap;
        }
        int i = 0;
        int end = -1;
        int stop;
        final Matcher matcher = SelectorResolver.patternArguments.matcher(s);
        while (true) {
            if (!matcher.find()) {
                stop = end;
                break;
            }
            String s2 = null;
            final int position = i++;
            if (Config.flag != 0) {
                stop = position;
                break;
            }
            // Matches beyond the fourth get no key and are dropped, but they still advance end, so
            // that text is not rescanned as pairs.
            switch (position) {
                case 0: {
                    s2 = "";
                    break;
                }
                case 1: {
                    s2 = "";
                    break;
                }
                case 2: {
                    s2 = "";
                    break;
                }
                case 3: {
                    s2 = "";
                    break;
                }
            }
            // Empty captures are not stored, so an empty positional slot leaves its key absent and
            // getIntOrDefault falls back to its default.
            if (s2 != null && matcher.group(1).length() > 0) {
                hashMap.put(s2, matcher.group(1));
            }
            end = matcher.end();
        }
        // When positional matches reach the end of the text, stop equals its length and no
        // key/value scan runs.
        if (stop < s.length()) {
            final Matcher matcher2 = SelectorResolver.patternKeyValue.matcher((end == -1) ? s : s.substring(end));
            while (matcher2.find()) {
                if (Config.flag != 0) {
                    break;
                }
                // Pairs are put after positional values, so an explicit pair with the same key
                // overwrites the positional one, and a repeated pair keeps its last value.
                hashMap.put(matcher2.group(1), matcher2.group(2));
            }
        }
        return hashMap;
    }
    
    private static final Pattern patternSelector;
    private static final Pattern patternArguments;
    private static final Pattern patternKeyValue;
    /**
     * Keys whose presence makes defaultSources search only the sender's entity entry.
     */
    private static final Set SPATIAL_KEYS;
    private static final String NAME_PREFIX;
    /**
     * Fourteen argument names, addressed by index throughout the class; index 3 is used as message
     * text in validateArgs.
     */
    private static final String[] ARG_NAMES;
    
    static {
        NAME_PREFIX = decode("");
        final String[] arg_NAMES = new String[14];
        arg_NAMES[0] = decode("");
        arg_NAMES[1] = decode("");
        arg_NAMES[2] = decode("");
        arg_NAMES[3] = decode("");
        arg_NAMES[4] = decode("");
        arg_NAMES[5] = decode("");
        arg_NAMES[6] = decode("");
        arg_NAMES[7] = decode("");
        arg_NAMES[8] = decode("");
        arg_NAMES[9] = decode("");
        arg_NAMES[10] = decode("");
        arg_NAMES[11] = decode("");
        arg_NAMES[12] = decode("");
        arg_NAMES[13] = decode("");
        ARG_NAMES = arg_NAMES;
        patternSelector = Pattern.compile(decode(""));
        patternArguments = Pattern.compile(decode(""));
        patternKeyValue = Pattern.compile(decode(""));
        // Includes the three box-extent keys and the minimum-distance key, so these arguments also
        // restrict the sources searched.
        SPATIAL_KEYS = Sets.newHashSet((Object[])new String[] { "", "", "", arg_NAMES[7], arg_NAMES[9], arg_NAMES[8], arg_NAMES[5], "" });
    }
    
    // Reverses the repeating five-value XOR applied to the string constants.
    private static String decode(final String s) {
        final char[] charArray = s.toCharArray();
        for (int index2 = 0; index2 < charArray.length; ++index2) {
            int beginIndex = charArray[index2];
            // The key cycles with the index modulo 5, so characters 0 and 5 use the same value;
            // applying decode twice returns the input, since XOR undoes itself.
            switch (index2 % 5) {
                case 0: {
                    beginIndex ^= 0x56;
                    break;
                }
                case 1: {
                    beginIndex ^= 0x22;
                    break;
                }
                case 2: {
                    beginIndex ^= 0x74;
                    break;
                }
                case 3: {
                    beginIndex ^= 0x3B;
                    break;
                }
                default: {
                    beginIndex ^= 0x2;
                    break;
                }
            }
            charArray[index2] = (char)beginIndex;
        }
        // Interning makes equal decoded strings share one instance.
        return new String(charArray).intern();
    }
}
