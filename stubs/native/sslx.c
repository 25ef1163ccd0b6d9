/* Stand-in for the native library "sslx" that the code loads: it holds nothing. */
