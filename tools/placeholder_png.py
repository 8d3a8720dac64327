# Writes a small solid placeholder PNG (missing art): python3 tools/placeholder_png.py out.png square|circle|triangle|diamond RRGGBB [size]
import sys, zlib, struct
out, shape, color = sys.argv[1], sys.argv[2], sys.argv[3]
n = int(sys.argv[4]) if len(sys.argv) > 4 else 48
r, g, b = int(color[0:2], 16), int(color[2:4], 16), int(color[4:6], 16)
rows = []
for y in range(n):
    row = bytearray([0])
    for x in range(n):
        cx, cy = x - n / 2 + .5, y - n / 2 + .5
        if shape == 'circle': inside = cx * cx + cy * cy <= (n / 2) ** 2
        elif shape == 'triangle': inside = abs(cx) <= (y + 1) / 2
        elif shape == 'diamond': inside = abs(cx) + abs(cy) <= n / 2
        else: inside = True
        row += bytes([r, g, b, 255 if inside else 0])
    rows.append(bytes(row))
def chunk(t, d): return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
png = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', n, n, 8, 6, 0, 0, 0)) + chunk(b'IDAT', zlib.compress(b''.join(rows), 9)) + chunk(b'IEND', b'')
open(out, 'wb').write(png)
