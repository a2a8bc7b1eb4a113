/*
 * Stand-in for libc++_shared.so, the C++ runtime that the app's native core is built against. Hbmx loads it
 * before the core; the core's stand-in (hbmx_stub.c) needs nothing from it, so it holds nothing.
 */
typedef int cxx_shared_stub_empty_unit;
