#!/bin/sh
# Builds if needed, starts the stand-in game server (stubs/GameServerStub.java) on 127.0.0.1 and
# runs the MIDlet in MicroEmulator at 240x320. Without a display: xvfb-run -a ./start.sh
set -e
cd "$(dirname "$0")"
mvn -q compile
CP=target/classes:$HOME/.m2/repository/org/microemu/microemulator/2.0.4/microemulator-2.0.4.jar
java -cp "$CP" GameServerStub &
SERVER=$!
trap 'kill $SERVER' EXIT
java -cp "$CP" org.microemu.app.Main --resizableDevice 240 320 GameMidlet --propertiesjad GameMidlet.jad
