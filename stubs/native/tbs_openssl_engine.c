/* Stand-in for the native library "tbs_openssl_engine" that the code loads: it holds nothing. */
