#!/usr/bin/env python3
"""Run once to write src/main/assets: each asset database with the tables the code's own CREATE
statements make (read from the helper that opens it), empty, at that helper's version; and
db/Atlan3D.zip with the data folders AtlanPaths names, which AssetCopier unzips on the first run,
and the speed-mark signs the safety views load by name (placeholder shapes: a white disc in a ring
whose colour tells the kind of sign apart)."""
import os, re, sqlite3, struct, sys, zipfile, zlib

root = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
src = os.path.join(root, 'src/main/java/kr/cyretro/atlansmart')
assets = os.path.join(root, 'src/main/assets')

def create_sql(path, names=None):
    """The SQL built by each method get...Sql() (string literals of its body, in order)."""
    text = open(os.path.join(src, path), encoding='utf-8').read()
    out = []
    for m in re.finditer(r'String (get\w*Sql)\(\)\s*\{', text):
        if names and m.group(1) not in names: continue
        depth, i = 1, m.end()
        while depth:
            depth += {'{': 1, '}': -1}.get(text[i], 0); i += 1
        body = re.sub(r'//[^\n]*', '', text[m.end():i])
        out.append(''.join(bytes(s, 'utf-8').decode('unicode_escape') for s in re.findall(r'"((?:[^"\\]|\\.)*)"', body)))
    return out

def database(name, version, statements):
    """A database at name (under src/main/assets unless a full path) made by the statements, each SQL
    or (SQL, values) with the values as parameters; its path."""
    path = os.path.join(assets, name)
    if os.path.exists(path): os.remove(path)
    db = sqlite3.connect(path)
    db.execute('PRAGMA page_size = 512')
    for sql in statements: db.execute(*((sql,) if isinstance(sql, str) else sql))
    db.execute('CREATE TABLE android_metadata (locale TEXT)')
    db.execute('INSERT INTO android_metadata VALUES (?)', ('en_US',))
    db.execute('PRAGMA user_version = %d' % version)
    db.commit(); db.execute('VACUUM'); db.close()
    print(os.path.basename(name), len(statements), 'statements', os.path.getsize(path), 'bytes')
    return path

def map_tables(cities, rows, size):
    """The nine TYPE tables of the map data whose CITY rows the map storage screen deletes, with rows
    rows of each city given, each holding size bytes of (blank) map data."""
    tables = ['TYPE%02d' % t for t in (1, 2, 3, 4, 5, 6, 8, 9, 10)]
    return (['CREATE TABLE %s (CITY TEXT, DATA BLOB)' % t for t in tables]
            + [('INSERT INTO %s VALUES (?, zeroblob(?))' % t, ('CITY%d' % c, size)) for t in tables for c in cities
               for _ in range(rows)])

def png(w, h, pixel):
    raw = b''.join(b'\0' + b''.join(bytes(pixel(x, y)) for x in range(w)) for y in range(h))
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))

def sign(ring):
    def pixel(x, y):
        r = ((x - 31.5) ** 2 + (y - 31.5) ** 2) ** 0.5
        return ring + (255,) if 24 <= r < 32 else (255, 255, 255, 255) if r < 24 else (0, 0, 0, 0)
    return png(64, 64, pixel)

# the sign names CautionManager and SpeedWarningView build, by kind: speed limits by camera colour,
# section enforcement, cautions
rings = {'speed_red': (220, 30, 30), 'speed_blue': (30, 80, 220), 'speed_green': (30, 160, 60),
         'speed_signal': (240, 140, 0), 'section': (140, 60, 200), 'caution': (240, 200, 0)}
signs = ['speed_red', 'speed_blue', 'speed_green', 'speed_signal', 'section', 'section_02', 'en_section',
         'en_section_02'] + ['caution_%02d' % n for n in (4, 5, 6, 7, 10, 11, 13, 14, 16, 17, 18, 20, 25, 26, 27,
         28, 29, 30, 32, 33, 34, 36, 37, 40, 41, 42)] + ['en_caution_%d' % n for n in (32, 34, 36, 37)]

if __name__ == '__main__':
    os.makedirs(os.path.join(assets, 'db'), exist_ok=True)
    # with the region codes' version 0, which the app compares with the published ver_regionhcode to
    # fetch the codes (with no version it never asks)
    database('AtlanSmartSQLiteDB.db', 20, create_sql('scenario/AtlanSmartDbHelper.java')
             + [('INSERT INTO RegionVersion VALUES (null, ?)', ('0',))])
    database('EvCar.db', 1, create_sql('Manager/EvDatabaseManager.java', ['getCreateTableSql']))
    database('UserEventDB.db', 4, create_sql('scenario/UserEventDb.java'))
    database('RGSummaryStr.db', 1, [
        'CREATE TABLE IF NOT EXISTS RGSummaryStr (RGSKey INTEGER PRIMARY KEY AUTOINCREMENT, RGSStr TEXT);',
        'CREATE UNIQUE INDEX IF NOT EXISTS ux01 ON RGSummaryStr(RGSStr);'])

    # the data folders under the root (AtlanPaths.initRootPaths), the symbol files whose presence
    # ResourceUpdater.checkAllUpdates checks on a later start (empty: the engine stand-in reads none),
    # the version file AssetCopier rewrites, and map.db beside it (FileCopier keeps both out of a copy of
    # old data) with a few rows of each city in the TYPE tables
    database('map.db', 1, map_tables(range(1, 7), 3, 16))
    with zipfile.ZipFile(os.path.join(assets, 'db/Atlan3D.zip'), 'w', zipfile.ZIP_DEFLATED) as z:
        for d in sys.argv[1:] or ['Config/', 'CTT/', 'Debug/', 'EVENT/', 'EVENT/USER/', 'EXTMAP/', 'FONT/',
                                   'img/', 'LANDMARK/', 'MAP/', 'UserData/', 'WAVE/']:
            z.writestr(d, '')
        z.writestr('Config/AtlanSymbol3D.cfg', '')
        z.writestr('Config/SymPvrEtc.dat', '')
        z.writestr('swversion.txt', '0')
        z.write(os.path.join(assets, 'map.db'), 'map.db')
        for d in ['UI/', 'UI/MapUI/', 'UI/MapUI/STATICIMAGE/', 'UI/MapUI/STATICIMAGE/SPEEDMARK/']:
            z.writestr(d, '')
        for name in signs:
            kind = next(k for k in rings if name.replace('en_', '').startswith(k))
            z.writestr('UI/MapUI/STATICIMAGE/SPEEDMARK/%s.png' % name, sign(rings[kind]))
    os.remove(os.path.join(assets, 'map.db'))
    print('db/Atlan3D.zip', os.path.getsize(os.path.join(assets, 'db/Atlan3D.zip')), 'bytes')
