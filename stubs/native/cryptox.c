/* Stand-in for the native library "cryptox" that the code loads: it holds nothing. */
