/* Stand-in for the native library "pjsua2" that the code loads: it holds nothing. */
