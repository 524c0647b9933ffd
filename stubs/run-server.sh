#!/usr/bin/env bash
# Replacement of the app's server: compiles stubs/server/src into target/stub-server and runs it in the foreground.
# Port: --port N, else COURSE_HELPER_PORT (system property or environment), else 8765. Listens on 127.0.0.1 only.
set -e
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
OUT="$ROOT/target/stub-server"
mkdir -p "$OUT"
javac -nowarn -encoding UTF-8 -d "$OUT" $(find "$ROOT/stubs/server/src" -name '*.java')
exec java -Djava.awt.headless=true -cp "$OUT" coursehelper.server.Server "$@"
