#!/bin/sh
# Starts the database and config setup tool; "setup.sh text" runs it in text mode.
cd "$(dirname "$0")/../web" || exit 1
exec java -cp "xclient/*:WEB-INF/lib/*" com.pelviren.e3010001.client.tool.Setup "$@"
