#!/usr/bin/env bash
# Stand-in for the field devices on MQTT topic "topic_milldam" (water level meters, valves, pumps, Modbus flowmeters).
# It answers each server command with the device reply of DESIGN.md and ignores everything else (its own replies too):
#   42 52 00 00 00 <id> 00 00 00 00 <fn> <sum>  ->  42 46 00 00 00 <id> 00 00 00 <d1> <d2> <sum>
#     fn 0 read water level: d1 d2 = angle count, 0x400 + 0x10*id (or the number in target/devices/<id>.count)
#     fn 1/2/3 valve or pump:  d2 = new state fn-1 (2 open -> 1, 3 close -> 2, 1 close -> 0)
#   Modbus read <addr> 03 <reg> <n> <crc>  ->  <addr> 03 06 <4-byte integer> <2-byte hundredths> <crc>;
#     the meter count starts at 300.50 and grows by 1.25 per read (kept in target/devices/<addr>.flow)
host=${MQTT_HOST:-127.0.0.1}; dir="$(dirname "$0")/../target/devices"; mkdir -p "$dir"
crc16() { local c=0xFFFF b i; for b in "$@"; do c=$((c ^ 16#$b)); for i in 1 2 3 4 5 6 7 8; do
  if ((c & 1)); then c=$(((c >> 1) ^ 0xA001)); else c=$((c >> 1)); fi; done; done; printf '%02X %02X' $((c & 255)) $((c >> 8)); }
sum8() { local s=0 b; for b in "$@"; do s=$((s + 16#$b)); done; printf '%02X' $((s & 255)); }
pub() { echo "reply: $*"; echo "$*" | xxd -r -p | mosquitto_pub -h "$host" -t topic_milldam -q 1 -s; }
while true; do
  mosquitto_sub -h "$host" -t topic_milldam -F %X | while read -r hex; do
    b=($(sed 's/../& /g' <<<"$hex"))
    if ((${#b[@]} == 12)) && [ "${b[0]}${b[1]}" = 4252 ] && [ "$(sum8 "${b[@]:0:11}")" = "${b[11]}" ]; then
      id=${b[5]}; fn=$((16#${b[10]}))
      if ((fn == 0)); then c=$(cat "$dir/$id.count" 2>/dev/null || echo $((0x400 + 0x10 * 16#$id)))
        d="$(printf '%02X %02X' $((c >> 8 & 255)) $((c & 255)))"
      elif ((fn <= 3)); then d="00 $(printf %02X $((fn - 1)))"; else continue; fi
      r="42 46 00 00 00 $id 00 00 00 $d"; pub "$r $(sum8 $r)"
    elif ((${#b[@]} == 8)) && [ "${b[1]}" = 03 ] && [ "$(crc16 "${b[@]:0:6}")" = "${b[6]} ${b[7]}" ]; then
      f="$dir/${b[0]}.flow"; v=$(cat "$f" 2>/dev/null || echo 30050); echo $((v + 125)) > "$f"
      r="${b[0]} 03 06 $(printf '%08X%04X' $((v / 100)) $((v % 100)) | sed 's/../& /g')"; pub "$r$(crc16 $r)"
    fi
  done
  sleep 1
done
