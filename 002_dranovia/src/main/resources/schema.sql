-- Part 002 tables. Each area keeps its tables in its own section; CREATE ... IF NOT EXISTS, applied at start-up.

-- ===== shared: device registry, fields, field-device links, water-level devices and readings =====
-- code_type: 3 flowmeter, 5 pump, 7 valve, 8 valve (平驱), 9 water level. id_four is stored upper-case.
CREATE TABLE IF NOT EXISTS t_irrigation_ctl (
    id          bigint PRIMARY KEY,
    code        varchar(64) NOT NULL,
    name        varchar(128),
    id_four     varchar(16),
    code_type   int,
    onoff       int DEFAULT 0,
    bind_id     varchar(64),
    lng         varchar(32),
    lat         varchar(32),
    company_id  int,
    create_time timestamp DEFAULT now()
);

CREATE TABLE IF NOT EXISTS t_field (
    id         serial PRIMARY KEY,
    field_name varchar(128),
    area       numeric(12, 2),
    geometry   geometry(Geometry, 4326),
    company_id int,
    user_id    int
);

CREATE TABLE IF NOT EXISTS t_hzt_field_ctl (
    id         bigserial PRIMARY KEY,
    field_id   varchar(64),
    ctl_id     bigint,
    company_id int
);

CREATE TABLE IF NOT EXISTS t_water_level_device (
    id               bigint PRIMARY KEY,
    device_no        varchar(64),
    name             varchar(128),
    company_id       int,
    pole_len         real,
    ball_offset      real,
    height_offset    real,
    pole_angle_scale int,
    create_time      timestamp,
    deleted          int DEFAULT 0
);

CREATE TABLE IF NOT EXISTS t_water_level (
    id          bigint PRIMARY KEY,
    device_id   bigint,
    device_no   varchar(64),
    company_id  int,
    recv_data   varchar(255),
    calc_angle  real,
    calc_height real,
    calc_vars   varchar(512),
    create_time timestamp
);
