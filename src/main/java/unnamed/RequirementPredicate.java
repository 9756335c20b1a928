/*
 * Entity filter that checks scoreboard scores against a map from objective name to bound. A plain
 * key is an inclusive upper bound. A key ending with the suffix and longer than 4 characters loses
 * its last 4 characters and becomes an inclusive lower bound. A missing objective or a missing
 * score fails the entity. Players are looked up by name and other entities by UUID. Every entry
 * must pass, so an empty map matches everything.
 */
package unnamed;

import com.google.common.base.Predicate;

import java.util.Map;

final class RequirementPredicate implements Predicate {
	final Map<String, Integer> requirements;

	RequirementPredicate(Map<String, Integer> requirements) {
		this.requirements = requirements;
	}

	public boolean matches(Entity3 entity) {
		// Always reads the scoreboard of world 0, on each call.
		ItemStackDataStore scoreboard = GameServer.getInstance().getWorld(0).getScoreboard();

		for (Map.Entry<String, Integer> entry : this.requirements.entrySet()) {
			String s = (String) entry.getKey();
			boolean flag = false;

			// Requiring a length over 4 keeps at least one character after the last 4 are removed.
			if (s.endsWith(suffix) && s.length() > 4) {
				{
					flag = true;
					s = s.substring(0, s.length() - 4);
				}
			}

			ScoreHolder objective = scoreboard.getHolder(s);

			if (objective == null) {
				return false;
			}

			String s1;

			if (entity instanceof Vehicle) {
				s1 = entity.getName();
			} else {
				s1 = entity.getUniqueID().toString();
			}

			if (!scoreboard.hasScore(s1, objective)) {
				return false;
			}

			int i = scoreboard.getScore(s1, objective).getCount();

			// Example with bound 5: a flagged score of 3 fails and 7 passes; an unflagged score of
			// 7 fails and 5 passes.
			if (i < (Integer) entry.getValue() && flag) {
				return false;
			}

			if (i > (Integer) entry.getValue()
					&& !flag) {
				return false;
			}
		}

		return true;
	}

	private static final String label;
	private static final String suffix;

	static {
		suffix = decode("");
		label = decode("");
	}

	// Strings are stored XOR-masked and unmasked at class load.
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 116;
				break;
			case 1:
				mask = 43;
				break;
			case 2:
				mask = 40;
				break;
			case 3:
				mask = 125;
				break;
			default:
				mask = 71;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	@Override
	public boolean apply(Object input) {
		// Input that is not an Entity3 throws ClassCastException.
		return matches((Entity3) input);
	}
}
