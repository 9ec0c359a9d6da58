#!/usr/bin/env bash
# src/main/proto/*.proto -> protoc lite Java, then joined to the tree's own messages/ files:
#  - "message M { // implements X": M and M.Builder also implement the tree's interface X;
#  - "message M { // java: B X" (tree/, not generated): the tree's class M names its builder B and its
#    OrBuilder X, so M.Builder reads M.B and MOrBuilder reads X.
# Usage: protoc-lite.sh <protoc exe> <proto dir> <output dir>
set -euo pipefail
PROTOC=$1; PROTO=$2; OUT=$3

chmod +x "$PROTOC"
rm -rf "$OUT"; mkdir -p "$OUT"
"$PROTOC" --proto_path="$PROTO" --java_out=lite:"$OUT" "$PROTO"/*.proto

D=$OUT/com/ixsatra/mt/messages
sed -n 's#^message \([A-Za-z0-9_]*\) { // implements \([A-Za-z0-9_]*\)$#\1 \2#p' "$PROTO"/*.proto |
  while read -r m x; do
    sed -i -E "s/^( *(com\.ixsatra\.mt\.messages\.)?${m}OrBuilder) \{\$/\1, $x {/" "$D/$m.java"
  done
sed -n 's#^message \([A-Za-z0-9_]*\) { // java: \([A-Za-z0-9_]*\) \([A-Za-z0-9_]*\)$#\1 \2 \3#p' "$PROTO"/tree/*.proto |
  while read -r m b x; do
    sed -i "s/\b${m}\.Builder\b/${m}.$b/g; s/\b${m}OrBuilder\b/$x/g" "$D"/*.java
  done
