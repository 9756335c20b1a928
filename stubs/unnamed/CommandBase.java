package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the base game's command base: argument parsing (numbers, coordinates, players, entities, blocks,
 * items, text), tab-completion matching and operator notices. The commands name their overridable members in
 * several ways; each family below falls through to the next name, so a command may override any one of them.
 */
public abstract class CommandBase {
    // ---- overridable members (name, usage, permission, run, completion) ----
    public String getName() { return this.getCommandName(); }
    public String getCommandName() { return this.getUsage(); }
    /**
     * Names and usage are abstract in the base game; here a command that overrides none of them
     * gets its class's simple name for both, since the usage chain ends at getName.
     */
    public String getUsage() { return this.getClass().getSimpleName(); }

    public String getUsage(CommandSender sender) { return this.getDescription(sender); }
    public String getDescription(CommandSender sender) { return this.getHelp(sender); }
    public String getHelp(CommandSender sender) { return this.getCommandUsage(sender); }
    public String getCommandUsage(CommandSender sender) { return this.getName(); }

    public int getRequiredPermissionLevel() { return this.getPermissionLevel(); }
    public int getPermissionLevel() { return this.getRequiredArgCount(); }
    public int getRequiredArgCount() { return 4; }

    public boolean canUse(CommandSender sender) { return sender.hasPermission(this.getRequiredPermissionLevel(), this.getName()); }

    public void execute(CommandSender sender, String[] args) throws CommandException { this.processCommand(sender, args); }
    /**
     * Running is abstract in the base game; here a command that overrides neither run method
     * throws a usage error carrying its usage text.
     */
    public void processCommand(CommandSender sender, String[] args) throws CommandException { throw new CommandUsageException(this.getUsage(sender)); }

    public List tabComplete(CommandSender sender, String[] args, BlockPos pos) { return this.addTabCompletionOptions(sender, args, pos); }
    public List addTabCompletionOptions(CommandSender sender, String[] args, BlockPos pos) { return this.getTabCompletions(sender, args, pos); }
    public List getTabCompletions(CommandSender sender, String[] args, BlockPos pos) { return null; }

    public boolean isUsernameIndex(String[] args, int index) { return this.isPlayerIndex(args, index); }
    public boolean isPlayerIndex(String[] args, int index) { return this.isArgumentAutocompleted(args, index); }
    public boolean isArgumentAutocompleted(String[] args, int index) { return false; }

    // ---- numbers ----
    public static int parseInt(String s) throws CommandException {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            // A plain CommandException here; the base game throws its number-error subclass with
            // the same key.
            throw new CommandException("commands.generic.num.invalid", s);
        }
    }

    public static int parseInt(String s, int min) throws CommandException { return parseInt(s, min, Integer.MAX_VALUE); }

    public static int parseInt(String s, int min, int max) throws CommandException {
        int i = parseInt(s);
        if (i < min) throw new CommandException("commands.generic.num.tooSmall", i, min);
        if (i > max) throw new CommandException("commands.generic.num.tooBig", i, max);
        return i;
    }

    public static int parseIntBounded(String s, int min, int max) throws CommandException { return parseInt(s, min, max); }

    public static int parseIntAtLeast(String s, int min) throws CommandException { return parseInt(s, min); }

    public static long parseLongInRange(String s, long min, long max) throws CommandException {
        long l;
        try {
            l = Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw new CommandException("commands.generic.num.invalid", s);
        }
        if (l < min) throw new CommandException("commands.generic.num.tooSmall", l, min);
        if (l > max) throw new CommandException("commands.generic.num.tooBig", l, max);
        return l;
    }

    public static double parseDouble(String s) throws CommandException {
        try {
            double d = Double.parseDouble(s);
            if (Double.isFinite(d)) return d;
        } catch (NumberFormatException e) {
            // falls through to the error
        }
        throw new CommandException("commands.generic.num.invalid", s);
    }

    public static double parseDoubleAtLeast(String s, double min) throws CommandException { return parseDoubleInRange(s, min, Double.MAX_VALUE); }

    public static double parseDoubleInRange(String s, double min, double max) throws CommandException {
        double d = parseDouble(s);
        if (d < min) throw new CommandException("commands.generic.double.tooSmall", d, min);
        if (d > max) throw new CommandException("commands.generic.double.tooBig", d, max);
        return d;
    }

    // ---- coordinates (~ = relative to the base; a whole number is the block's centre when centred) ----
    public static double parseDouble(double base, String s, boolean center) throws CommandException {
        return parseCoordinate(base, s, center).getValue();
    }

    public static CoordinateArgument parseCoordinate(double base, String s, boolean center) throws CommandException {
        return parseCoordinateInRange(base, s, -30000000, 30000000, center);
    }

    public static CoordinateArgument parseCoordinateInRange(double base, String s, int min, int max, boolean center) throws CommandException {
        boolean relative = s.startsWith("~");
        if (relative && Double.isNaN(base)) throw new CommandException("commands.generic.num.invalid", base);
        String number = relative ? s.substring(1) : s;
        // An empty number gives 0 here even without a tilde (0.5 when centred), while the base
        // game rejects it as an invalid number.
        double amount = number.isEmpty() ? 0.0 : parseDouble(number);
        if (center && !relative && !number.contains(".")) amount += 0.5;
        if (min != 0 || max != 0) {
            if (amount < min) throw new CommandException("commands.generic.double.tooSmall", amount, min);
            if (amount > max) throw new CommandException("commands.generic.double.tooBig", amount, max);
        }
        return new CoordinateArgument(relative ? base + amount : amount, amount, relative);
    }

    public static BlockPos parseBlockPos(CommandSender sender, String[] args, int index, boolean center) throws CommandException {
        BlockPos origin = sender.getBlockPos();
        // Y gets the same range of minus to plus 30000000 as X and Z here, while the base game
        // limits Y to 0 to 256.
        return new BlockPos(parseDouble(origin.getX(), args[index], center), parseDouble(origin.getY(), args[index + 1], false),
                parseDouble(origin.getZ(), args[index + 2], center));
    }

    public static BlockPos getBlockPos(CommandSender sender, String[] args, int index, boolean center) throws CommandException {
        return parseBlockPos(sender, args, index, center);
    }

    // ---- players, entities, blocks, items ----
    public static Vehicle getSenderAsPlayer(CommandSender sender) throws CommandException {
        if (sender instanceof Vehicle) return (Vehicle) sender;
        // Falls back to the sender's entity here; the base game accepts only a sender that is
        // itself a player.
        if (sender.getEntity() instanceof Vehicle) return (Vehicle) sender.getEntity();
        throw new CommandException("commands.generic.player.unspecified");
    }

    public static Entity3 getSenderEntity(CommandSender sender) throws CommandException {
        if (sender.getEntity() == null) throw new CommandException("commands.generic.entity.notFound");
        return sender.getEntity();
    }

    public static Vehicle getPlayer(CommandSender sender, String name) throws CommandException {
        // There is no UUID lookup here, unlike the base game, which also tries the name as a
        // player UUID.
        Vehicle player = SelectorResolver.looksLikeSelector(name) ? SelectorResolver.findEntity(sender, name) : GameServer.getInstance().getPlayerByName(name);
        if (player == null) throw new CommandException("commands.generic.player.notFound", name);
        return player;
    }

    public static Entity3 getEntity(CommandSender sender, String name) throws CommandException {
        if (SelectorResolver.looksLikeSelector(name)) {
            Entity3 entity = SelectorResolver.findSingleEntity(sender, name, Entity3.class);
            // A selector that matches nothing throws at once here; the base game goes on to the
            // name and UUID lookups.
            if (entity == null) throw new CommandException("commands.generic.entity.notFound", name);
            return entity;
        }
        Entity3 entity = GameServer.getInstance().getPlayerByName(name);
        if (entity == null) entity = GameServer.getInstance().getEntityByUuid(name);
        if (entity == null) throw new CommandException("commands.generic.entity.notFound", name);
        return entity;
    }

    public static Entity3 getEntityByName(CommandSender sender, String name) throws CommandException { return getEntity(sender, name); }

    public static Config getBlock(CommandSender sender, String name) throws CommandException {
        Config block = Config.getBlockFromName(name);
        if (block == null) throw new CommandException("commands.give.block.notFound", name);
        return block;
    }

    public static Item getItemByText(CommandSender sender, String name) throws CommandException {
        Item item = (Item) Item.REGISTRY.get(new ResourceLocation(name));
        if (item == null) throw new CommandException("commands.give.item.notFound", name);
        return item;
    }

    // ---- text ----
    public static String buildString(String[] args, int start) {
        StringBuilder b = new StringBuilder();
        for (int i = start; i < args.length; ++i) b.append(i > start ? " " : "").append(args[i]);
        return b.toString();
    }

    /**
     * Selectors in the text stay as typed here; the base game replaces them with the names of the
     * matched entities.
     */
    public static ChatComponent getChatComponentFromNthArg(CommandSender sender, String[] args, int index) { return new RefNode(buildString(args, index)); }

    public static ChatComponent getChatComponent(CommandSender sender, String[] args, int index) { return getChatComponentFromNthArg(sender, args, index); }

    public static ChatComponent buildComponent(CommandSender sender, String[] args, int index) { return getChatComponentFromNthArg(sender, args, index); }

    /** The components joined into one: "a, b and c". */
    public static ChatComponent combine(List components) {
        ChatComponent joined = new RefNode("");
        for (int i = 0; i < components.size(); ++i) {
            if (i > 0) joined.append(i == components.size() - 1 ? " and " : ", ");
            joined.append((ChatComponent) components.get(i));
        }
        return joined;
    }

    // ---- tab completion ----
    public static boolean doesStringStartWith(String prefix, String s) { return s.regionMatches(true, 0, prefix, 0, prefix.length()); }

    public static List<String> getListOfStringsMatchingLastWord(String[] args, String... options) { return getListOfStringsMatchingLastWord(args, Arrays.asList(options)); }

    public static List<String> getListOfStringsMatchingLastWord(String[] args, Collection options) {
        String last = args[args.length - 1];
        List<String> found = new ArrayList<String>();
        // Matches the whole text of each option only; when nothing matches, the base game also
        // tries the path of resource-location options.
        for (Object option : options) if (doesStringStartWith(last, String.valueOf(option))) found.add(String.valueOf(option));
        return found;
    }

    public static List<String> matchStrings(String[] args, String... options) { return getListOfStringsMatchingLastWord(args, options); }
    public static List<String> matchStrings(String[] args, Collection options) { return getListOfStringsMatchingLastWord(args, options); }
    public static List<String> getMatchingArgs(String[] args, String... options) { return getListOfStringsMatchingLastWord(args, options); }
    public static List<String> getMatchingArgs(String[] args, Collection options) { return getListOfStringsMatchingLastWord(args, options); }
    public static List<String> getMatchingArgsFromList(String[] args, Collection options) { return getListOfStringsMatchingLastWord(args, options); }
    public static List<String> matchLastWord(String[] args, String... options) { return getListOfStringsMatchingLastWord(args, options); }
    public static List<String> getMatchingOptions(String[] args, String... options) { return getListOfStringsMatchingLastWord(args, options); }
    public static List<String> completeFromList(String[] args, String... options) { return getListOfStringsMatchingLastWord(args, options); }
    public static List<String> getMatchingSuggestions(String[] args, Collection options) { return getListOfStringsMatchingLastWord(args, options); }

    /** The looked-at block's coordinate for the argument being typed (~ without a block). */
    public static List<String> getTabCompletionsAt(String[] args, int index, BlockPos pos) {
        if (pos == null) return Arrays.asList("~");
        int which = args.length - 1 - index;
        return Arrays.asList(String.valueOf(which == 0 ? pos.getX() : which == 1 ? pos.getY() : pos.getZ()));
    }

    public static List<String> tabCompleteBlockPos(String[] args, int index, BlockPos pos) { return getTabCompletionsAt(args, index, pos); }

    // ---- notices: the sender is told the result ----
    public static void notifyCommandListener(CommandSender sender, CommandBase command, String key, Object... args) {
        notifyAdminsWithFlags(sender, command, 0, key, args);
    }

    public static void sendFeedback(CommandSender sender, CommandBase command, String key, Object... args) {
        notifyAdminsWithFlags(sender, command, 0, key, args);
    }

    public static void notifyOperators(CommandSender sender, CommandBase command, String key, Object... args) {
        notifyAdminsWithFlags(sender, command, 0, key, args);
    }

    public static void notifyAdminsWithFlags(CommandSender sender, CommandBase command, int flags, String key, Object... args) {
        // Only the sender hears the notice, and the flags and command are ignored here; the base
        // game also passes the notice to its command manager, which tells the operators.
        sender.sendMessage(new BookText(key, args));
    }
}
