package app.core;

// $FF: synthetic class
public final class MediaTypeSwitchTable {}
