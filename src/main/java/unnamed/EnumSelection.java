/*
 * Creates enum properties over Direction2: ofAll keeps every constant, ofFiltered keeps those a
 * Guava predicate accepts, and of takes a given collection. Each passes the name and the chosen
 * values to PropertyEnum.
 */
package unnamed;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.util.Collection;

public class EnumSelection extends PropertyEnum {
	private static final String label = "";

	protected EnumSelection(String name, Collection values) {
		super(name, Direction2.class, values);
	}

	public static EnumSelection ofAll(String name) {
		return ofFiltered(name, Predicates.alwaysTrue());
	}

	public static EnumSelection ofFiltered(String name, Predicate filter) {
		return of(name, Collections2.filter(Lists.newArrayList(Direction2.values()), filter));
	}

	public static EnumSelection of(String name, Collection values) {
		return new EnumSelection(name, values);
	}
}
