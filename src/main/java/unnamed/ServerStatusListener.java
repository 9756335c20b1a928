/*
 * Handles the replies to one server status query and fills a ServerProfile from them.
 * onServerStatus copies the description, version, player counts and names and the favicon into
 * info, then records the time and sends a LongTag over the connection. onPong turns the elapsed
 * time into info.timestamp and closes the connection. onFailure writes an error into info and
 * submits it to the ServerPinger, but only if no status reply arrived first, which the responded
 * flag tracks.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

import org.apache.commons.lang3.ArrayUtils;

class ServerStatusListener implements PingListener {
    /**
     * Set only at the end of onServerStatus; once it is true, onFailure stops reporting.
     */
    private boolean responded;
    /**
     * The Game.getSystemTime value taken just before the LongTag is sent; onPong subtracts it from
     * the time the reply arrives.
     */
    private long pingStartTime;

    private static String statusPrefix;
    /**
     * The profile being filled; the listener writes into it in place and hands this same object to
     * callback on failure.
     */
    final ServerProfile info;
    final ClientConnection sender;
    final ServerPinger callback;
    private static final String[] texts;

    ServerStatusListener(ServerPinger pinger, ServerProfile profile, ClientConnection connection) {
        callback = pinger;
        info = profile;
        sender = connection;
        responded = false;
        pingStartTime = 0L;
    }

    @Override
    public void onServerStatus(ServerStatus status) {
        int configFlag = Config.configFlag;
        SettingsBundle g = status.getSettings();

        // A missing description leaves owner empty rather than null.
        if (g.getDescription() != null) {
            info.owner = g.getDescription().getText();
            if (configFlag != 0)
                info.owner = "";
        } else {
            info.owner = "";
        }
        // Without version data, category falls back to texts[3] and version to 0.
        if (g.getVersion() != null) {
            info.category = g.getVersion().getName();
            info.version = g.getVersion().getProtocol();
            if (configFlag != 0) {
                info.category = texts[3];
                info.version = 0;
            }
        } else {
            info.category = texts[3];
            info.version = 0;
        }

        l1:
        {
            if (g.getPlayers() != null) {
                // comment holds the getPage and getSize counts in gray, with a reset code between
                // them.
                info.comment = ChatFormatting.GRAY + "" + g.getPlayers().getPage() + "" + ChatFormatting.RESET + "" + ChatFormatting.GRAY + g.getPlayers().getSize();
                // ArrayUtils.isNotEmpty is false for a null or empty array, so without profile
                // entries label keeps its old value and comment keeps the counts.
                if (!ArrayUtils.isNotEmpty(g.getPlayers().getProfiles())) {
                    break l1;
                }
                StringBuilder builder = new StringBuilder();
                GameProfile[] profiles = g.getPlayers().getProfiles();
                int count = profiles.length;
                int i = 0;
                int length;
                // Joins the profile names with newlines; a separator is added only when the
                // builder already holds text, so the result has no leading newline.
                while (true) {
                    if (i < count) {
                        GameProfile profile = profiles[i];
                        length = builder.length();
                        if (configFlag != 0)
                            break;
                        if (length > 0) {
                            builder.append("\n");
                        }

                        builder.append(profile.getName());
                        i++;
                        if (configFlag == 0)
                            continue;
                    }
                    length = g.getPlayers().getProfiles().length;
                    break;
                }

                // When the list holds fewer names than getPage reports, one more line covers the
                // rest: with getPage 25 and 3 profiles it reads texts[5] + 22 + texts[6].
                if (length < g.getPlayers().getPage()) {
                    if (builder.length() > 0) {
                        builder.append("\n");
                    }

                    builder.append(texts[5]).append(g.getPlayers().getPage() - g.getPlayers().getProfiles().length).append(texts[6]);
                }

                info.label = builder.toString();
                if (configFlag == 0)
                    break l1;
            }
            // Reached when getPlayers is null: comment becomes texts[8] after a reset code, and
            // label is not touched.
            info.comment = ChatFormatting.RESET + texts[8];
        }

        if (g.getFavicon() != null) {
            String s = g.getFavicon();

            // Only a favicon starting with texts[4] is stored, with that prefix cut off. Any other
            // value is logged as an error and leaves the current title unchanged; a missing
            // favicon clears the title.
            if (s.startsWith(texts[4])) {
                info.setTitle(s.substring(texts[4].length()));
                if (configFlag != 0)
                    ServerPinger.logger.error(texts[7]);

            } else {
                ServerPinger.logger.error(texts[7]);
            }

            if (configFlag != 0)
                info.setTitle((String) null);
        } else {
            info.setTitle((String) null);
        }

        // The time is recorded before the packet goes out, so the measured span covers the full
        // round trip; responded is set last.
        pingStartTime = Game.getSystemTime();
        sender.sendPacket(new LongTag(pingStartTime));
        responded = true;
    }

    @Override
    public void onPong(Pong pong) {
        long start = pingStartTime;
        long now = Game.getSystemTime();

        // If a pong arrives before any status reply, pingStartTime is still 0 and timestamp
        // becomes the raw system time.
        info.timestamp = now - start;
        // The connection is closed after the first pong, so each listener measures a single round
        // trip.
        sender.disconnect(new RefNode(texts[9]));
    }

    @Override
    public void onFailure(ChatComponent reason) {
        if (!responded) {
            // Before a status reply, a failure is logged with the server address, info gets a red
            // message and an empty comment, and info is submitted to the pinger; after a reply,
            // failures are ignored.
            ServerPinger.logger.error(texts[2] + info.address + texts[1] + reason.getText());
            info.owner = ChatFormatting.RED + texts[0];
            info.comment = "";
            callback.submit(info);
        }
    }

    // XOR-decodes the string table
    static {
        // The state machine starts at 9, which stores statusPrefix. State -1 then writes texts[0],
        // states 0 to 7 write texts[1] to texts[8], and state 8 writes texts[9] and publishes the
        // array. Each character is XORed with one of five keys picked by position modulo 5 before
        // the string is interned.
        String[] strings = new String[10];
        String[] target = strings;
        int index = 0;
        String current = "";
        int state = 9;
        l1:
        while (true) {
            int stateCopy = state;
            char[] chars = current.toCharArray();
            int length = chars.length;
            int pos = 0;
            int end = length;
            char[] chars1 = chars;
            int flag;
            if (length == 1) {
                flag = 0;
            } else {
                flag = 1;
            }
            while (true) {
                if (flag == 0) {
                    char[] chars2 = chars1;
                    int pos2 = pos;
                    while (true) {
                        char ch = chars2[pos2];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 63;
                                break;
                            case 1:
                                key = 80;
                                break;
                            case 2:
                                key = 34;
                                break;
                            case 3:
                                key = 36;
                                break;
                            default:
                                key = 98;
                                break;
                        }
                        chars2[pos2] = (char) (ch ^ key);
                        pos++;
                        if ((end = end) != 0) {
                            break;
                        }
                        chars2 = chars1;
                        pos2 = end;
                    }
                    flag = 1;
                    continue;
                }
                if ((end = end) <= pos) {
                    String decoded = new String(chars1).intern();
                    int tail = end;
                    switch (stateCopy) {
                        case 0:
                            target[index] = decoded;
                            target = strings;
                            index = 2;
                            current = "";
                            state = 1;
                            continue l1;
                        case 1:
                            target[index] = decoded;
                            target = strings;
                            index = 3;
                            current = "";
                            state = 2;
                            continue l1;
                        case 2:
                            target[index] = decoded;
                            target = strings;
                            index = 4;
                            current = "";
                            state = 3;
                            continue l1;
                        case 3:
                            target[index] = decoded;
                            target = strings;
                            index = 5;
                            current = "";
                            state = 4;
                            continue l1;
                        case 4:
                            target[index] = decoded;
                            target = strings;
                            index = 6;
                            current = "";
                            state = 5;
                            continue l1;
                        case 5:
                            target[index] = decoded;
                            target = strings;
                            index = 7;
                            current = "";
                            state = 6;
                            continue l1;
                        case 6:
                            target[index] = decoded;
                            target = strings;
                            index = 8;
                            current = "";
                            state = 7;
                            continue l1;
                        case 7:
                            target[index] = decoded;
                            target = strings;
                            index = 9;
                            current = "";
                            state = 8;
                            continue l1;
                        case 8:
                            target[index] = decoded;
                            texts = strings;
                            break l1;
                        case 9:
                            statusPrefix = decoded;
                            current = "";
                            state = -1;
                            continue l1;
                        default:
                            target[index] = decoded;
                            target = strings;
                            index = 1;
                            current = "";
                            state = 0;
                            continue l1;
                    }
                }
                flag = 0;
            }
        }
    }
}
