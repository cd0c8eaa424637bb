#!/usr/bin/env python3
"""Run once to write src/main/assets: each asset database with the tables the code's own CREATE
statements make (read from the helper that opens it), empty, at that helper's version; and
db/Atlan3D.zip with the data folders AtlanPaths names, which AssetCopier unzips on the first run."""
import os, re, sqlite3, sys, zipfile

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
    path = os.path.join(assets, name)
    if os.path.exists(path): os.remove(path)
    db = sqlite3.connect(path)
    db.execute('PRAGMA page_size = 512')
    for sql in statements: db.execute(sql)
    db.execute('CREATE TABLE android_metadata (locale TEXT)')
    db.execute('INSERT INTO android_metadata VALUES (?)', ('en_US',))
    db.execute('PRAGMA user_version = %d' % version)
    db.commit(); db.execute('VACUUM'); db.close()
    print(name, len(statements), 'statements', os.path.getsize(path), 'bytes')

os.makedirs(os.path.join(assets, 'db'), exist_ok=True)
database('AtlanSmartSQLiteDB.db', 20, create_sql('scenario/AtlanSmartDbHelper.java'))
database('EvCar.db', 1, create_sql('Manager/EvDatabaseManager.java', ['getCreateTableSql']))
database('UserEventDB.db', 4, create_sql('scenario/UserEventDb.java'))
database('RGSummaryStr.db', 1, [
    'CREATE TABLE IF NOT EXISTS RGSummaryStr (RGSKey INTEGER PRIMARY KEY AUTOINCREMENT, RGSStr TEXT);',
    'CREATE UNIQUE INDEX IF NOT EXISTS ux01 ON RGSummaryStr(RGSStr);'])

# the data folders under the root (AtlanPaths.initRootPaths), the symbol files whose presence
# ResourceUpdater.checkAllUpdates checks on a later start (empty: the engine stand-in reads none),
# and the version file AssetCopier rewrites
with zipfile.ZipFile(os.path.join(assets, 'db/Atlan3D.zip'), 'w', zipfile.ZIP_DEFLATED) as z:
    for d in sys.argv[1:] or ['Config/', 'CTT/', 'Debug/', 'EVENT/', 'EVENT/USER/', 'EXTMAP/', 'FONT/',
                               'img/', 'LANDMARK/', 'MAP/', 'UserData/', 'WAVE/']:
        z.writestr(d, '')
    z.writestr('Config/AtlanSymbol3D.cfg', '')
    z.writestr('Config/SymPvrEtc.dat', '')
    z.writestr('swversion.txt', '0')
print('db/Atlan3D.zip', os.path.getsize(os.path.join(assets, 'db/Atlan3D.zip')), 'bytes')
