package logging;

/** Log levels from least to most severe; NONE, last, turns every level off. */
public enum Level { DEBUG, INFO, WARNING, ERROR, NONE }
