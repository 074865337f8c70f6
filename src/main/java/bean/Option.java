package bean;

import java.util.Objects;

// A named choice of the option dialog; options are equal when their values are.
public class Option {
    public final String name;
    public final String value;

    public Option(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * The value doubles as the shown name.
     */
    public static Option of(String value) { return new Option(value, value); }

    @Override
    public boolean equals(Object o) { return o instanceof Option && Objects.equals(value, ((Option) o).value); }

    @Override
    public int hashCode() { return Objects.hashCode(value); }

    /**
     * Displays that use toString show the name, not the value.
     */
    @Override
    public String toString() { return name; }
}
