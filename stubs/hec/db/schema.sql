-- Schema of the stand-in database (H2). Reference lists are seeded; everything else comes through the screens and DAOs.
CREATE TABLE IF NOT EXISTS office (
  office_id VARCHAR(16) PRIMARY KEY,
  office_name VARCHAR(64) NOT NULL
);
CREATE TABLE IF NOT EXISTS privilege (
  office_id VARCHAR(16) PRIMARY KEY REFERENCES office,
  can_write BOOLEAN NOT NULL
);
CREATE TABLE IF NOT EXISTS state (
  state_initial VARCHAR(2) PRIMARY KEY,
  state_name VARCHAR(40) NOT NULL
);
CREATE TABLE IF NOT EXISTS county (
  state_initial VARCHAR(2) NOT NULL REFERENCES state,
  county_name VARCHAR(40) NOT NULL,
  PRIMARY KEY (state_initial, county_name)
);
CREATE TABLE IF NOT EXISTS time_zone (
  time_zone_name VARCHAR(32) PRIMARY KEY
);
CREATE TABLE IF NOT EXISTS location (
  location_code BIGINT AUTO_INCREMENT PRIMARY KEY,
  office_id VARCHAR(16) NOT NULL REFERENCES office,
  location_id VARCHAR(57) NOT NULL,
  public_name VARCHAR(57),
  long_name VARCHAR(80),
  description VARCHAR(512),
  nation VARCHAR(48),
  state_initial VARCHAR(2),
  county_name VARCHAR(40),
  nearest_city VARCHAR(50),
  latitude DOUBLE,
  longitude DOUBLE,
  published_latitude DOUBLE,
  published_longitude DOUBLE,
  time_zone_name VARCHAR(32),
  location_type VARCHAR(32),
  location_kind VARCHAR(32),
  elevation DOUBLE,
  horizontal_datum VARCHAR(16),
  vertical_datum VARCHAR(16),
  bounding_office_id VARCHAR(16),
  map_label VARCHAR(50),
  active BOOLEAN,
  UNIQUE (office_id, location_id)
);
CREATE TABLE IF NOT EXISTS location_group (
  category_id VARCHAR(32) NOT NULL,
  group_id VARCHAR(65) NOT NULL,
  db_office_id VARCHAR(16) NOT NULL REFERENCES office,
  description VARCHAR(128),
  PRIMARY KEY (category_id, group_id)
);
CREATE TABLE IF NOT EXISTS location_alias (
  location_code BIGINT NOT NULL REFERENCES location ON DELETE CASCADE,
  category_id VARCHAR(32) NOT NULL,
  group_id VARCHAR(65) NOT NULL,
  alias_id VARCHAR(128) NOT NULL,
  PRIMARY KEY (location_code, category_id, group_id),
  FOREIGN KEY (category_id, group_id) REFERENCES location_group
);
-- Time-series ids: a location that still has one cannot be deleted alone.
CREATE TABLE IF NOT EXISTS ts_id (
  ts_code BIGINT AUTO_INCREMENT PRIMARY KEY,
  location_code BIGINT NOT NULL REFERENCES location,
  ts_id VARCHAR(191) NOT NULL,
  units VARCHAR(16),
  UNIQUE (location_code, ts_id)
);

-- Time-series values: time in milliseconds (UTC), a missing value as NULL; the top bit of quality protects a value.
CREATE TABLE IF NOT EXISTS ts_value (
  ts_code BIGINT NOT NULL REFERENCES ts_id ON DELETE CASCADE,
  date_time BIGINT NOT NULL,
  data_value DOUBLE,
  quality INT DEFAULT 0 NOT NULL,
  PRIMARY KEY (ts_code, date_time)
);

MERGE INTO office KEY (office_id) VALUES ('EAST', 'East District'), ('HQ', 'Headquarters'), ('WEST', 'West District');
MERGE INTO privilege KEY (office_id) VALUES ('EAST', TRUE), ('HQ', FALSE), ('WEST', TRUE);
MERGE INTO state KEY (state_initial) VALUES ('00', 'Unknown State or State N/A'), ('CA', 'California'),
  ('OK', 'Oklahoma'), ('TX', 'Texas'), ('WA', 'Washington');
MERGE INTO county KEY (state_initial, county_name) VALUES ('00', 'Unknown County or County N/A'),
  ('CA', 'Sacramento'), ('CA', 'Yolo'), ('OK', 'Cleveland'), ('OK', 'Tulsa'), ('TX', 'Harris'), ('TX', 'Travis'),
  ('WA', 'King'), ('WA', 'Pierce');
MERGE INTO time_zone KEY (time_zone_name) VALUES ('Unknown or Not Applicable'), ('UTC'), ('US/Eastern'),
  ('US/Central'), ('US/Mountain'), ('US/Pacific');
MERGE INTO location_group KEY (category_id, group_id) VALUES
  ('Agency Aliases', 'USGS Station Number', 'EAST', 'Gauge numbers'),
  ('Agency Aliases', 'NWS Handbook 5 ID', 'EAST', 'Forecast point ids'),
  ('Basin', 'Upper Basin', 'WEST', 'Locations above the main dam'),
  ('Basin', 'Lower Basin', 'WEST', 'Locations below the main dam');
-- Stream ratings: the base curve (curve 0), the variable offsets (curve -1) and the shifts (curve = shift_no).
CREATE TABLE IF NOT EXISTS rating (
  rating_code BIGINT AUTO_INCREMENT PRIMARY KEY,
  office_id VARCHAR(16) NOT NULL REFERENCES office,
  rating_id VARCHAR(380) NOT NULL,
  measured_parameter VARCHAR(49) NOT NULL,
  rated_parameter VARCHAR(49) NOT NULL,
  effective_date TIMESTAMP WITH TIME ZONE,
  activated_date TIMESTAMP WITH TIME ZONE,
  constant_offset DOUBLE,
  UNIQUE (office_id, rating_id)
);
CREATE TABLE IF NOT EXISTS rating_shift (
  rating_code BIGINT NOT NULL REFERENCES rating ON DELETE CASCADE,
  shift_no INT NOT NULL,
  effective_date TIMESTAMP WITH TIME ZONE NOT NULL,
  activated_date TIMESTAMP WITH TIME ZONE,
  PRIMARY KEY (rating_code, shift_no)
);
CREATE TABLE IF NOT EXISTS rating_point (
  rating_code BIGINT NOT NULL REFERENCES rating ON DELETE CASCADE,
  curve INT NOT NULL,
  seq INT NOT NULL,
  measured DOUBLE,
  rated DOUBLE,
  PRIMARY KEY (rating_code, curve, seq)
);

-- Time-series groups and the time-series ids assigned to them.
CREATE TABLE IF NOT EXISTS ts_group (
  category_id VARCHAR(32) NOT NULL,
  group_id VARCHAR(65) NOT NULL,
  db_office_id VARCHAR(16) NOT NULL REFERENCES office,
  description VARCHAR(128),
  PRIMARY KEY (category_id, group_id)
);
CREATE TABLE IF NOT EXISTS ts_group_assignment (
  ts_code BIGINT NOT NULL REFERENCES ts_id ON DELETE CASCADE,
  category_id VARCHAR(32) NOT NULL,
  group_id VARCHAR(65) NOT NULL,
  PRIMARY KEY (ts_code, category_id, group_id),
  FOREIGN KEY (category_id, group_id) REFERENCES ts_group
);
MERGE INTO ts_group KEY (category_id, group_id) VALUES
  ('Data Acquisition', 'Hourly Gauges', 'EAST', 'Series read every hour'),
  ('Reports', 'Daily Report', 'WEST', 'Series of the daily report');
