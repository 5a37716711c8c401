#!/usr/bin/env python3
"""Writes the plain placeholder art: one solid shape a file.
Usage: png.py OUT.png RRGGBB [WIDTH HEIGHT] [round]"""
import struct, sys, zlib


def chunk(kind, data):
    return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)


def write(path, rgb, w=48, h=48, round_shape=False):
    r, g, b = bytes.fromhex(rgb)
    rows = []
    for y in range(h):
        row = bytearray([0])
        for x in range(w):
            inside = not round_shape or (x - w / 2 + .5) ** 2 / (w / 2) ** 2 + (y - h / 2 + .5) ** 2 / (h / 2) ** 2 <= 1
            row += bytes([r, g, b, 255 if inside else 0])
        rows.append(bytes(row))
    png = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
    png += chunk(b'IDAT', zlib.compress(b''.join(rows), 9)) + chunk(b'IEND', b'')
    open(path, 'wb').write(png)


if __name__ == '__main__':
    a = sys.argv[1:]
    write(a[0], a[1], *(int(v) for v in a[2:4]), round_shape='round' in a)
