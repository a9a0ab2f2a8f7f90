-- Example stream ratings for the `ratings` screen, office EAST. Load into the default database with
--   java -cp ~/.m2/repository/com/h2database/h2/2.5.252/h2-2.5.252.jar org.h2.tools.RunScript -url jdbc:h2:./dataui -script example/ratings.sql
RUNSCRIPT FROM 'stubs/hec/db/schema.sql';
DELETE FROM rating WHERE office_id = 'EAST' AND rating_id IN ('BRIDGE.Stage;Flow.USGS-BASE.PRODUCTION', 'CREEK.Stage;Flow.USGS-EXSA.PRODUCTION');
INSERT INTO rating (office_id, rating_id, measured_parameter, rated_parameter, effective_date, activated_date, constant_offset)
  VALUES ('EAST', 'BRIDGE.Stage;Flow.USGS-BASE.PRODUCTION', 'Stage', 'Flow', TIMESTAMP WITH TIME ZONE '2020-03-05 14:30:00+00', NULL, 1.5),
  ('EAST', 'CREEK.Stage;Flow.USGS-EXSA.PRODUCTION', 'Stage', 'Flow', TIMESTAMP WITH TIME ZONE '2019-10-01 00:00:00+00', NULL, NULL);
-- curve 0 is the base curve, -1 the variable offsets, 1, 2, ... the shifts
INSERT INTO rating_point (rating_code, curve, seq, measured, rated)
  SELECT rating_code, 0, v.seq, v.measured, v.rated FROM rating,
    (VALUES (0, 2.0, 0.0), (1, 3.0, 150.0), (2, 4.0, 480.0), (3, 5.0, 1100.0), (4, 6.0, 2000.0)) v(seq, measured, rated)
  WHERE rating_id = 'BRIDGE.Stage;Flow.USGS-BASE.PRODUCTION';
INSERT INTO rating_point (rating_code, curve, seq, measured, rated)
  SELECT rating_code, 0, v.seq, v.measured, v.rated FROM rating,
    (VALUES (0, 1.0, 0.0), (1, 2.0, 40.0), (2, 3.0, 160.0)) v(seq, measured, rated)
  WHERE rating_id = 'CREEK.Stage;Flow.USGS-EXSA.PRODUCTION';
INSERT INTO rating_point (rating_code, curve, seq, measured, rated)
  SELECT rating_code, -1, 0, 2.0, 1.5 FROM rating WHERE rating_id = 'BRIDGE.Stage;Flow.USGS-BASE.PRODUCTION';
INSERT INTO rating_shift (rating_code, shift_no, effective_date, activated_date)
  SELECT rating_code, 1, TIMESTAMP WITH TIME ZONE '2021-06-01 00:00:00+00', NULL FROM rating WHERE rating_id = 'BRIDGE.Stage;Flow.USGS-BASE.PRODUCTION';
INSERT INTO rating_point (rating_code, curve, seq, measured, rated)
  SELECT rating_code, 1, v.seq, v.measured, v.rated FROM rating, (VALUES (0, 2.0, 0.1), (1, 4.0, 0.05)) v(seq, measured, rated)
  WHERE rating_id = 'BRIDGE.Stage;Flow.USGS-BASE.PRODUCTION';
COMMIT;
