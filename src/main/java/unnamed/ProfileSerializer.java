/*
 * Converts a GameProfile to and from a CompoundTag. readProfile reads the name and id strings and
 * builds a profile with a UUID parsed from the id, or a null UUID when parsing fails. It then
 * loads every property list stored under jsonKeys[0]. writeProfile does the reverse: it writes the
 * name, the id and a compound of property lists, and writes a signature only for signed
 * properties. Both methods use the same five keys in jsonKeys (name [2], id [3], properties [0],
 * value [4], signature [1]), so the static block must finish first.
 */
package unnamed;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.Collection;
import java.util.Iterator;
import java.util.UUID;

public final class ProfileSerializer {
	private static final String[] jsonKeys;
	private static String decodedLabel;

	// Decodes the class's string constants.
	static {
		String[] strings = new String[5];
		String[] out = strings;
		int index = 0;
		String text = "";
		int state = 4;
		// decodedLabel is produced first (state 4). jsonKeys slots 0 through 4 then follow through
		// states -1, 0, 1, 2 and 3, and the array is published only after slot 4.
		l1: while (true) {
			int current = state;
			char[] chars = text.toCharArray();
			int len = chars.length;
			int pos = 0;
			int end = len;
			char[] chars1 = chars;
			int needsLoop;
			if (len <= 1) {
				needsLoop = 0;
			} else {
				needsLoop = 1;
			}
			while (true) {
				if (needsLoop == 0 && pos < end) {
					char[] chars2 = chars1;
					int pos2 = pos;
					while (true) {
						char ch = chars2[pos2];
						int key;
						switch (pos % 5) {
							case 0:
								key = 21;
								break;
							case 1:
								key = 79;
								break;
							case 2:
								key = 26;
								break;
							case 3:
								key = 43;
								break;
							default:
								key = 105;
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
					needsLoop = 1;
					continue;
				}
				if ((end = end) <= pos) {
					String value = new String(chars1).intern();
					int pos2 = end;
					switch (current) {
						case 0:
							out[index] = value;
							out = strings;
							index = 2;
							text = "";
							state = 1;
							continue l1;
						case 1:
							out[index] = value;
							out = strings;
							index = 3;
							text = "";
							state = 2;
							continue l1;
						case 2:
							out[index] = value;
							out = strings;
							index = 4;
							text = "";
							state = 3;
							continue l1;
						case 3:
							out[index] = value;
							jsonKeys = strings;
							break l1;
						case 4:
							decodedLabel = value;
							text = "";
							state = -1;
							continue l1;
						default:
							out[index] = value;
							out = strings;
							index = 1;
							text = "";
							state = 0;
							continue l1;
					}
				}
				needsLoop = 0;
			}
		}
	}

	public static GameProfile readProfile(CompoundTag tag) {
		try {
			int guard = Config.guard;
			String name = null;
			String id = null;
			// Type 8 is the id StringTag reports, so a name or id stored as any other tag type is
			// treated as absent.
			if (tag.hasKey(jsonKeys[2], 8)) {
				name = tag.getString(jsonKeys[2]);
			}

			if (tag.hasKey(jsonKeys[3], 8)) {
				id = tag.getString(jsonKeys[3]);
			}

			l1: {
				Throwable e;
				try {
					// A profile needs a name or an id. If both are null or empty the method
					// returns null; a non-empty name alone is enough, even without an id.
					if (!StringUtil.isNullOrEmpty(name)) {
						break l1;
					}

					try {
						if (StringUtil.isNullOrEmpty(id)) {
							return null;
						}
						break l1;
					} catch (Throwable e1) {
						e = e1;
					}
				} catch (Throwable e1) {

					try {
						throw e1;
					} catch (Throwable e2) {
						e = e2;
					}
				}

				throw e;
			}

			UUID uuid;
			try {
				// A missing or malformed id gives a null UUID instead of an exception; e.g. a tag
				// with only a name yields a profile whose id is null.
				uuid = UUID.fromString(id);
			} catch (Throwable ignored) {
				uuid = null;
			}

			GameProfile profile = new GameProfile(uuid, name);
			// Type 10 is a compound: each key of the properties compound maps to a list of
			// compound entries, one per property.
			if (tag.hasKey(jsonKeys[0], 10)) {
				CompoundTag propsTag = tag.getCompound(jsonKeys[0]);
				Iterator iterator = propsTag.keySet().iterator();
				l2 : while (true) {
					boolean hasNext = iterator.hasNext();

					while (hasNext) {
						String key = (String) iterator.next();
						NbtList list = propsTag.getList(key, 10);
						int index = 0;
						while (true) {
							if (index < list.size()) {
								CompoundTag propTag = list.getCompound(index);
								String value = propTag.getString(jsonKeys[4]);
								// An entry that has a string signature becomes a signed Property
								// and any other entry becomes an unsigned one. Both go under the
								// same key, so a key can hold several properties.
								hasNext = propTag.hasKey(jsonKeys[1], 8);
								if (guard != 0) {
									break;
								}

								l4: {
									Throwable e;
									l5: {
										try {
											if (hasNext) {
												try {
													profile.getProperties().put(key, new Property(key, value,
															propTag.getString(jsonKeys[1])));
													if (guard == 0) {
														break l4;
													}
												} catch (Throwable e1) {
													e = e1;
													break l5;
												}
											}
										} catch (Throwable e1) {

											try {
												throw e1;
											} catch (Throwable e2) {
												e = e2;
												break l5;
											}
										}

										try {
											profile.getProperties().put(key, new Property(key, value));
											break l4;
										} catch (Throwable e1) {
											e = e1;
										}
									}

									throw e;
								}

								++index;
								if (guard == 0) {
									continue;
								}
							}

							if (guard != 0) {
								return profile;
							}
							continue l2;
						}
					}
					return profile;
				}
			}

			return profile;
		} catch (Throwable thrown) {
			// Every throwable, checked or not, propagates unchanged through sneakyThrow instead of
			// being wrapped.
			throw sneakyThrow(thrown);
		}
	}

	public static CompoundTag writeProfile(CompoundTag tag, GameProfile profile) {
		int guard = Config.guard;
		// Null or empty names and null ids are skipped, which matches the checks readProfile
		// applies when reading.
		if (!StringUtil.isNullOrEmpty(profile.getName())) {
			tag.putString(jsonKeys[2], profile.getName());
		}

		if (profile.getId() != null) {
			tag.putString(jsonKeys[3], profile.getId().toString());
		}

		// An empty property map writes no properties compound, and readProfile then simply adds no
		// properties.
		if (!profile.getProperties().isEmpty()) {
			CompoundTag propsTag = new CompoundTag();
			Iterator iterator = profile.getProperties().keySet().iterator();
			l1: while (true) {
				boolean hasNext = iterator.hasNext();
				l2 : while (hasNext) {
					String key = (String) iterator.next();
					NbtList list = new NbtList();

					if (guard != 0) {
						return tag;
					}

					// Each property becomes its own compound holding its value, plus its signature
					// only when hasSignature() is true.
					for (Property property : (Collection<Property>) profile.getProperties().get(key)) {
						CompoundTag propTag = new CompoundTag();
						propTag.putString(jsonKeys[4], property.getValue());
						hasNext = property.hasSignature();

						if (guard != 0) {
							continue l2;
						}

						if (hasNext) {
							propTag.putString(jsonKeys[1], property.getSignature());
						}

						list.add(propTag);
						if (guard != 0) {
							break;
						}
					}

					propsTag.put(key, list);
					if (guard != 0) {
						break;
					}
					continue l1;
				}


				tag.put(jsonKeys[0], propsTag);
				break;
			}
		}

		return tag;
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast to T lets a caller write "throw sneakyThrow(e)" so the compiler sees
		// a throw; the method itself never returns normally.
		throw (T) thrown;
	}
}
