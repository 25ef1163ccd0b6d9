/* Stand-in for the native library "openh264" that the code loads: it holds nothing. */
