#!/usr/bin/env python3
"""Run by Maven before the tests (and by hand): writes the binary files of the CDN stand-in under
stubs/server, each in its plainest working form, at the versions and folders that
stubs/server/published.properties publishes for the app (the files are not kept in git):
- MAP/Config/<serverConfigDirByAppVer>AtlanSymbol3D.zip and SymPvrEtc.zip, holding the
  AtlanSymbol3D.cfg and SymPvrEtc.dat that ResourceUpdater checks for;
- MAP/DETAIL_MAP/CITY1..6.db, the detail-map databases (the city's rows of the nine TYPE tables whose
  CITY rows the map storage screen deletes, larger for each city), and CityResult_DB.txt: their
  version, then each one's size;
- multiLangServer/ML_POI_<multiLangMultiLinePoiVer>.zip, holding ML_POI.db with its TB_VERSION;
- Atlan3Dv2/FONT/FONT_<fontVersion>.zip and Atlan3Dv2/WAVE/WAVE_<waveVersion>.zip, the font and voice
  packs ResourceUpdater fetches (a voice holds its text, as the EXTWAVE files do);
- bannerEventImgSrc/banner_1.png, the banner picture that banner_1.json names."""
import os, runpy, struct, zipfile, zlib

root = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
server = os.path.join(root, 'stubs/server')
DETAIL_MAP_VERSION = '1'

published = {}
for line in open(os.path.join(server, 'published.properties'), encoding='utf-8'):
    if '=' in line and not line.startswith('#'):
        key, value = line.rstrip('\n').split('=', 1)
        published[key] = value

def path(*parts):
    p = os.path.join(server, *parts)
    os.makedirs(os.path.dirname(p), exist_ok=True)
    return p

assets = runpy.run_path(os.path.join(root, 'src/build/make-assets.py'))
database, map_tables = assets['database'], assets['map_tables']

def archive(p, entries):
    with zipfile.ZipFile(p, 'w', zipfile.ZIP_DEFLATED) as z:
        for name, data in entries.items(): z.writestr(name, data)
    print(os.path.relpath(p, server), os.path.getsize(p), 'bytes')

config = published.get('serverConfigDirByAppVer', '')
archive(path('MAP/Config', config, 'AtlanSymbol3D.zip'), {'AtlanSymbol3D.cfg': ''})
archive(path('MAP/Config', config, 'SymPvrEtc.zip'), {'SymPvrEtc.dat': ''})

sizes = []
for city in range(1, 7):
    p = database(path('MAP/DETAIL_MAP/CITY%d.db' % city), 1, map_tables([city], 4, 4096 * city))
    sizes.append(os.path.getsize(p))
with open(path('MAP/DETAIL_MAP/CityResult_DB.txt'), 'w') as f:
    f.write('\n'.join(['x:' + DETAIL_MAP_VERSION] + ['x:%d' % s for s in sizes]) + '\n')
print('MAP/DETAIL_MAP/CityResult_DB.txt', sizes)

poi = int(published.get('multiLangMultiLinePoiVer', '0'))
if poi:
    db = database(path('multiLangServer/ML_POI.db'), 1, ['CREATE TABLE TB_VERSION (VERSION INTEGER)',
                                                         ('INSERT INTO TB_VERSION VALUES (?)', (poi,))])
    archive(path('multiLangServer/ML_POI_%d.zip' % poi), {'ML_POI.db': open(db, 'rb').read()})
    os.remove(db)

font, wave = published.get('fontVersion', '0'), published.get('waveVersion', '0')
if font != '0':
    archive(path('Atlan3Dv2/FONT/FONT_%s.zip' % font), {'font.dat': 'map font %s' % font})
if wave != '0':
    archive(path('Atlan3Dv2/WAVE/WAVE_%s.zip' % wave), {'arrival.dat': 'You have arrived at your destination.',
                                                        'reroute.dat': 'Searching for a new route.'})

# a 320x80 banner: blue, with a white band across the middle
w, h = 320, 80
rows = b''.join(b'\0' + (b'\xff\xff\xff' if 30 <= y < 50 else b'\x1e\x5a\xc8') * w for y in range(h))
def chunk(kind, data):
    return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
with open(path('bannerEventImgSrc/banner_1.png'), 'wb') as f:
    f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b''))
print('bannerEventImgSrc/banner_1.png')
