#!/bin/sh
# perform.sh <folder> <script> [args...]: runs a script of the installed product from its own folder.
cd "$1" || exit 1
script="$2"
shift 2
exec sh "./$script" "$@"
