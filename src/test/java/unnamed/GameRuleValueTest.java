/*
 * SettingValue keeps the text it was given and derives a flag and a number from it; the tests give
 * it a flag word, an integer, a decimal, null and a re-parse.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Game-rule values: the text is kept, and read as a flag and as a number. */
class GameRuleValueTest {

    @Test
    void valuesParseAndConvert() {
        SettingValue flag = new SettingValue("true", SettingsGroup.BOOLEAN_VALUE);
        assertTrue(flag.getBoolValue());
        // The true flag also reads as the number 1.
        assertEquals(1, flag.getIntValue());
        assertEquals("true", flag.getRawValue());
        assertSame(SettingsGroup.BOOLEAN_VALUE, flag.getSettings());

        SettingValue number = new SettingValue("42", SettingsGroup.NUMERICAL_VALUE);
        assertFalse(number.getBoolValue());
        assertEquals(42, number.getIntValue());
    }

    @Test
    void nonNumbersFallBackToTheFlag() {
        SettingValue value = new SettingValue("2.5", SettingsGroup.ANY_VALUE);
        assertFalse(value.getBoolValue());
        // "2.5" is no integer, so the number falls to 0, and the text is not a true flag either.
        assertEquals(0, value.getIntValue());

        // Re-parsing null keeps null as the text and gives false and 0, without throwing.
        value.parse(null);
        assertNull(value.getRawValue());
        assertFalse(value.getBoolValue());
        assertEquals(0, value.getIntValue());
    }

    @Test
    void theOnOffWordsSetOnlyTheFlag() {
        // the words are hidden (empty) in this build, so the empty text is one of them: it clears the flag
        // and leaves the number of the value before
        SettingValue value = new SettingValue("7", SettingsGroup.ANY_VALUE);
        value.parse("");
        assertFalse(value.getBoolValue());
        assertEquals(7, value.getIntValue());
        assertEquals("", value.getRawValue());
    }
}
