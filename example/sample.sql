-- Sample data for trying the screens on the stand-in database (the screens create the rest). Run from the
-- project root: mvn -q compile exec:java -Dexec.mainClass=org.h2.tools.RunScript -Dexec.args="-url jdbc:h2:./dataui -script example/sample.sql"
RUNSCRIPT FROM 'stubs/hec/db/schema.sql';
MERGE INTO location (office_id, location_id, public_name) KEY (office_id, location_id)
  VALUES ('EAST', 'Dam', 'Main Dam'), ('EAST', 'Bridge', 'River Bridge');
MERGE INTO ts_id (location_code, ts_id, units) KEY (location_code, ts_id)
  SELECT location_code, location_id || '.Flow.Inst.1Hour.0.Best-rev', 'cfs' FROM location WHERE location_id IN ('Dam', 'Bridge')
  UNION SELECT location_code, location_id || '.Flow.Inst.1Hour.0.Best-raw', 'cfs' FROM location WHERE location_id = 'Dam';
-- 24 hourly values from 01Jan2024 00:00 UTC; the raw series lies 5 above the revised one.
MERGE INTO ts_value (ts_code, date_time, data_value, quality) KEY (ts_code, date_time)
  SELECT t.ts_code, 1704067200000 + X * 3600000, 100 + X * X + CASE WHEN t.ts_id LIKE '%raw' THEN 5 ELSE 0 END, 0
  FROM ts_id t, SYSTEM_RANGE(0, 23);
