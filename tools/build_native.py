#!/usr/bin/env python3
"""Builds the native core's stand-in (stubs/native) for this machine's processor, after the classes compile.

Lists every native method of the co.prisator.hbmx classes in target/classes (name, JNI signature, and whether it
is declared non-null) into target/native/hbmx_natives.h, writes a C function with each one's parameters into
target/native/hbmx_calls.h, then compiles libhbmx_android.so and libc++_shared.so
into target/native with gcc against the JDK's JNI headers.

Usage: build_native.py <project dir> <java.home>
"""
import os
import re
import struct
import subprocess
import sys

BASE = os.path.abspath(sys.argv[1])
JAVA_HOME = sys.argv[2]
CLASSES = os.path.join(BASE, "target", "classes")
OUT = os.path.join(BASE, "target", "native")
ACC_NATIVE = 0x0100
NONNULL = {"Landroidx/annotation/NonNull;", "Lorg/jetbrains/annotations/NotNull;"}


def class_methods(path):
    """(class name, [(method, descriptor, is native, nonnull)]) of a class file."""
    data = open(path, "rb").read()
    pos, count = 10, struct.unpack(">H", data[8:10])[0]
    pool, i = {}, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            size = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            pool[i] = data[pos + 3:pos + 3 + size].decode("utf-8", "replace")
            pos += 3 + size
        elif tag == 7:
            pool[i] = ("class", struct.unpack(">H", data[pos + 1:pos + 3])[0])
            pos += 3
        elif tag in (5, 6):
            pos += 9
            i += 1
        elif tag in (3, 4, 9, 10, 11, 12, 17, 18):
            pos += 5
        elif tag == 15:
            pos += 4
        elif tag in (8, 16, 19, 20):
            pos += 3
        else:
            raise ValueError("constant pool tag %d in %s" % (tag, path))
        i += 1
    this_class = pool[pool[struct.unpack(">H", data[pos + 2:pos + 4])[0]][1]]
    pos += 6
    interfaces = struct.unpack(">H", data[pos:pos + 2])[0]
    pos += 2 + 2 * interfaces

    def members(pos, keep):
        n = struct.unpack(">H", data[pos:pos + 2])[0]
        pos += 2
        found = []
        for _ in range(n):
            flags, name, desc, attrs = struct.unpack(">HHHH", data[pos:pos + 8])
            pos += 8
            nonnull = False
            for _ in range(attrs):
                attr_name, length = struct.unpack(">HI", data[pos:pos + 6])
                if pool[attr_name] in ("RuntimeInvisibleAnnotations", "RuntimeVisibleAnnotations"):
                    a, num = pos + 6, struct.unpack(">H", data[pos + 6:pos + 8])[0]
                    # annotation types are read only from the first element of each: enough for marker ones
                    for _ in range(num):
                        type_index = struct.unpack(">H", data[a + 2:a + 4])[0]
                        if pool[type_index] in NONNULL:
                            nonnull = True
                        pairs = struct.unpack(">H", data[a + 4:a + 6])[0]
                        if pairs:
                            break
                        a += 4
                pos += 6 + length
            if keep:
                found.append((pool[name], pool[desc], bool(flags & ACC_NATIVE), nonnull))
        return pos, found

    pos, _ = members(pos, False)
    _, methods = members(pos, True)
    return this_class, methods


C_TYPES = {"Z": ("jboolean", "z"), "B": ("jbyte", "b"), "C": ("jchar", "c"), "S": ("jshort", "s"), "I": ("jint", "i"),
           "J": ("jlong", "j"), "F": ("jfloat", "f"), "D": ("jdouble", "d"), "L": ("jobject", "l"), "[": ("jobject", "l")}


def trampoline(idx, desc):
    """A C function with the JNI parameters of one native method, which hands them to dispatch (hbmx_stub.c)."""
    params = re.findall(r"\[*(?:L[^;]*;|[ZBCSIJFD])", desc[1:desc.index(")")])
    ret = desc[desc.index(")") + 1]
    args = "".join(", %s a%d" % (C_TYPES[p[0]][0], i) for i, p in enumerate(params))
    sets = "".join(" a[%d].%s = a%d;" % (i, C_TYPES[p[0]][1], i) for i, p in enumerate(params))
    if ret == "V":
        body = "dispatch(env, %d, self, a, &handled);" % idx
    elif ret in "L[":
        body = "jobject r = dispatch(env, %d, self, a, &handled);\n    return handled ? r : make_return(env, %d);" % (idx, idx)
    else:
        body = "jobject r = dispatch(env, %d, self, a, &handled);\n    return (%s)%s(env, r);" % (
            idx, C_TYPES[ret][0], "as_double" if ret in "FD" else "as_long")
    return ("static %s call_%d(JNIEnv *env, jobject self%s) {\n    jvalue a[%d] = {{0}}; int handled = 0;%s\n    %s\n}\n"
            % ("void" if ret == "V" else C_TYPES[ret][0], idx, args, max(len(params), 1), sets, body))


def main():
    os.makedirs(OUT, exist_ok=True)
    natives, nonnull = [], set()
    for root, dirs, names in os.walk(os.path.join(CLASSES, "co", "prisator", "hbmx")):
        dirs.sort()
        for n in sorted(names):
            if n.endswith(".class"):
                cls, methods = class_methods(os.path.join(root, n))
                natives += [(cls, m, d) for m, d, native, _ in methods if native]
                nonnull |= {(cls, m) for m, _, _, nn in methods if nn}
    # a CppProxy's native_x is declared non-null where its x, or the abstract x of the outer class, is
    rows = [(c, m, d, int(any(k in nonnull for k in ((c, m), (c, m[7:]), (c.split("$")[0], m[7:])))))
            for c, m, d in natives]
    header = os.path.join(OUT, "hbmx_natives.h")
    text = "".join('METHOD(%d, "%s", "%s", "%s", %d)\n' % (i, c, m, d, nn) for i, (c, m, d, nn) in enumerate(rows))
    calls = "".join(trampoline(i, d) for i, (_, _, d, _) in enumerate(rows))
    calls += "static void *const CALLS[] = {%s};\n" % ", ".join("(void *)call_%d" % i for i in range(len(rows)))
    for path, content in ((header, text), (os.path.join(OUT, "hbmx_calls.h"), calls)):
        if not os.path.exists(path) or open(path).read() != content:
            with open(path, "w") as f:
                f.write(content)
    includes = ["-I" + os.path.join(JAVA_HOME, "include"), "-I" + os.path.join(JAVA_HOME, "include", "linux"),
                "-I" + OUT]
    for source, lib in (("hbmx_stub.c", "libhbmx_android.so"), ("cxx_shared_stub.c", "libc++_shared.so")):
        src = os.path.join(BASE, "stubs", "native", source)
        out = os.path.join(OUT, lib)
        if os.path.exists(out) and os.path.getmtime(out) > max(os.path.getmtime(src), os.path.getmtime(header), os.path.getmtime(os.path.join(OUT, "hbmx_calls.h"))):
            continue
        subprocess.run(["gcc", "-shared", "-fPIC", "-O1", "-Wall", "-Wno-unused-function", "-o", out, src] + includes,
                       check=True)
    print("[build-native] %d native methods bound in %s" % (len(rows), os.path.join(OUT, "libhbmx_android.so")))


if __name__ == "__main__":
    main()
