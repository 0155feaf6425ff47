package unnamed;

/** Marker of what can switch a flag (the switch itself has no fixed signature). */
public interface FlagToggle {
}
