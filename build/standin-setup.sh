#!/usr/bin/env bash
# Called by exec-maven-plugin (phase generate-test-resources, see pom.xml). Writes, into $OUT (target/standin):
#   hosts            the app's backend host names -> the stand-in's loopback addresses, plus localhost and this
#                    machine's name; the test JVM gets it with -Djdk.net.hosts.file (surefire argLine)
#   server.p12       self-signed key + certificate for those names (JDK keytool), loaded by the stand-in's HttpsServer
#   truststore.p12   that certificate as a trusted entry; the test JVM gets it with -Djavax.net.ssl.trustStore
set -euo pipefail
OUT=${1:?output dir}
IP=${2:-127.0.0.1}
WSIP=${3:-127.0.0.2}
PASS=changeit
HOSTS="service.example api.example app.example app-server.example app.ride.example ride.example rides.example api.rides.example ride-service.example taxi.example server.example carservice.example driver.example php.weather.sina.com.cn"
KEYTOOL=${JAVA_HOME:+$JAVA_HOME/bin/}keytool
mkdir -p "$OUT"
{
  echo "$IP   $HOSTS"
  echo "$WSIP   ws.service.example"
  echo "127.0.0.1   localhost $(hostname 2>/dev/null || cat /proc/sys/kernel/hostname)"
  echo "::1   localhost"
} > "$OUT/hosts"
if [ -s "$OUT/server.p12" ] && [ -s "$OUT/truststore.p12" ]; then exit 0; fi
rm -f "$OUT/server.p12" "$OUT/truststore.p12" "$OUT/server.crt"
SAN=$(for h in $HOSTS ws.service.example localhost; do printf 'dns:%s,' "$h"; done)ip:$IP,ip:$WSIP
"$KEYTOOL" -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=api.example, O=stand-in" -ext "SAN=$SAN" \
  -keystore "$OUT/server.p12" -storetype PKCS12 -storepass "$PASS" -keypass "$PASS" -noprompt
"$KEYTOOL" -exportcert -alias standin -keystore "$OUT/server.p12" -storetype PKCS12 -storepass "$PASS" -rfc -file "$OUT/server.crt"
"$KEYTOOL" -importcert -noprompt -alias standin -file "$OUT/server.crt" -keystore "$OUT/truststore.p12" -storetype PKCS12 -storepass "$PASS"
echo "stand-in certificate written to $OUT"
