#!/usr/bin/env python3
"""What Android's Jetifier does for an AAR built on the old support library: points the class names its
classes.jar and layouts use at their androidx classes (same members), in place.
usage: jetify.py <unzipped AAR dir>"""
import os
import re
import struct
import sys
import zipfile

# the support classes uCrop 2.2.0 uses, by package or class, and where androidx keeps them
MAP = [
    (b"android/support/annotation/", b"androidx/annotation/"),
    (b"android/support/v7/app/", b"androidx/appcompat/app/"),
    (b"android/support/v7/widget/Toolbar", b"androidx/appcompat/widget/Toolbar"),
    (b"android/support/v4/app/Fragment", b"androidx/fragment/app/Fragment"),
    (b"android/support/v4/content/ContextCompat", b"androidx/core/content/ContextCompat"),
]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def rename(text):
    for old, new in MAP:
        text = text.replace(old, new)
    return text


def jetify_class(data):
    """The class file with each Utf8 constant renamed; the rest of the file is unchanged."""
    count = struct.unpack(">H", data[8:10])[0]
    out, i, index = [data[:10]], 10, 1
    while index < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack(">H", data[i + 1:i + 3])[0]
            text = rename(data[i + 3:i + 3 + length])
            out.append(bytes([1]) + struct.pack(">H", len(text)) + text)
            i += 3 + length
        else:
            out.append(data[i:i + 1 + SIZES[tag]])
            i += 1 + SIZES[tag]
        index += 2 if tag in (5, 6) else 1
    out.append(data[i:])
    return b"".join(out)


def main(aar_dir):
    jar = os.path.join(aar_dir, "classes.jar")
    with zipfile.ZipFile(jar) as z:
        entries = [(info, z.read(info)) for info in z.infolist()]
    with zipfile.ZipFile(jar + ".tmp", "w", zipfile.ZIP_DEFLATED) as z:
        for info, data in entries:
            z.writestr(info, jetify_class(data) if info.filename.endswith(".class") else data)
    os.replace(jar + ".tmp", jar)
    for root, _, files in os.walk(os.path.join(aar_dir, "res")):
        for name in files:
            if name.endswith(".xml"):
                path = os.path.join(root, name)
                with open(path, "rb") as f:
                    text = f.read()
                dotted = re.sub(rb"android\.support\.[A-Za-z0-9_.]+",
                                lambda m: rename(m.group(0).replace(b".", b"/")).replace(b"/", b"."), text)
                if dotted != text:
                    with open(path, "wb") as f:
                        f.write(dotted)


if __name__ == "__main__":
    main(sys.argv[1])
