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
-- Two stream ratings: curve 0 is the base curve, -1 the variable offsets, 1, 2, ... the shifts.
MERGE INTO rating (office_id, rating_id, measured_parameter, rated_parameter, effective_date, constant_offset)
  KEY (office_id, rating_id) VALUES
  ('EAST', 'Bridge.Stage;Flow.USGS-BASE.Production', 'Stage', 'Flow', TIMESTAMP WITH TIME ZONE '2020-03-05 14:30:00+00', 1.5),
  ('EAST', 'Dam.Stage;Flow.USGS-BASE.Production', 'Stage', 'Flow', TIMESTAMP WITH TIME ZONE '2019-10-01 00:00:00+00', NULL);
MERGE INTO rating_point (rating_code, curve, seq, measured, rated) KEY (rating_code, curve, seq)
  SELECT r.rating_code, v.curve, v.seq, v.measured, v.rated FROM rating r, (VALUES
    ('Bridge', 0, 0, 2.0, 0.0), ('Bridge', 0, 1, 3.0, 150.0), ('Bridge', 0, 2, 4.0, 480.0), ('Bridge', 0, 3, 5.0, 1100.0),
    ('Bridge', -1, 0, 2.0, 1.5), ('Bridge', 1, 0, 2.0, 0.1), ('Bridge', 1, 1, 4.0, 0.05),
    ('Dam', 0, 0, 1.0, 0.0), ('Dam', 0, 1, 2.0, 40.0), ('Dam', 0, 2, 3.0, 160.0)) v(loc, curve, seq, measured, rated)
  WHERE r.rating_id = v.loc || '.Stage;Flow.USGS-BASE.Production';
MERGE INTO rating_shift (rating_code, shift_no, effective_date) KEY (rating_code, shift_no)
  SELECT rating_code, 1, TIMESTAMP WITH TIME ZONE '2021-06-01 00:00:00+00' FROM rating WHERE rating_id LIKE 'Bridge.%';
