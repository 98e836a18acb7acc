-- Each area keeps its tables in its own section; CREATE ... IF NOT EXISTS, applied at start-up.

-- ===== dashboard data modules =====
-- seq keeps the order rows were stored in; one-record modules read the latest row.
CREATE TABLE IF NOT EXISTS agricultural_inputs (
    id varchar(64) PRIMARY KEY DEFAULT gen_random_uuid()::text,
    type varchar(255),
    name varchar(255),
    value varchar(255),
    seq bigserial
);
CREATE TABLE IF NOT EXISTS agricultural_technology (
    id varchar(64) PRIMARY KEY DEFAULT gen_random_uuid()::text,
    name varchar(255),
    value varchar(255),
    seq bigserial
);
CREATE TABLE IF NOT EXISTS apple_area (
    id varchar(64) PRIMARY KEY DEFAULT gen_random_uuid()::text,
    area varchar(255),
    seq bigserial
);
CREATE TABLE IF NOT EXISTS apple_base_yield (
    id varchar(64) PRIMARY KEY DEFAULT gen_random_uuid()::text,
    year varchar(255),
    yield varchar(255),
    seq bigserial
);
CREATE TABLE IF NOT EXISTS apple_import_export (
    id varchar(64) PRIMARY KEY DEFAULT gen_random_uuid()::text,
    year varchar(255),
    import_volume varchar(255),
    export_volume varchar(255),
    seq bigserial
);
CREATE TABLE IF NOT EXISTS apple_suitabilityon (
    id varchar(64) PRIMARY KEY DEFAULT gen_random_uuid()::text,
    name varchar(255),
    value varchar(255),
    seq bigserial
);
CREATE TABLE IF NOT EXISTS area_proportion (
    id varchar(64) PRIMARY KEY DEFAULT gen_random_uuid()::text,
    south varchar(255),
    north varchar(255),
    east varchar(255),
    center varchar(255),
    northeast varchar(255),
    southwest varchar(255),
    northwest varchar(255),
    other varchar(255),
    seq bigserial
);
CREATE TABLE IF NOT EXISTS distribution_channel (
    id varchar(64) PRIMARY KEY DEFAULT gen_random_uuid()::text,
    channel varchar(255),
    proportion varchar(255),
    seq bigserial
);
CREATE TABLE IF NOT EXISTS financial_service (
    id varchar(64) PRIMARY KEY DEFAULT gen_random_uuid()::text,
    institutional_type varchar(255),
    institutional varchar(255),
    product_quantity varchar(255),
    serve_farmers varchar(255),
    service_subject varchar(255),
    seq bigserial
);
CREATE TABLE IF NOT EXISTS fruit_bank (
    id varchar(64) PRIMARY KEY DEFAULT gen_random_uuid()::text,
    quantity varchar(255),
    amount varchar(255),
    seq bigserial
);
CREATE TABLE IF NOT EXISTS fruit_bank_facility (
    id varchar(64) PRIMARY KEY DEFAULT gen_random_uuid()::text,
    name varchar(255),
    quantity varchar(255),
    seq bigserial
);
CREATE TABLE IF NOT EXISTS fruit_bank_type (
    id varchar(64) PRIMARY KEY DEFAULT gen_random_uuid()::text,
    type varchar(255),
    quantity varchar(255),
    seq bigserial
);
CREATE TABLE IF NOT EXISTS fruit_bank_variety (
    id varchar(64) PRIMARY KEY DEFAULT gen_random_uuid()::text,
    variety varchar(255),
    quantity varchar(255),
    seq bigserial
);
CREATE TABLE IF NOT EXISTS industry_trend (
    id varchar(64) PRIMARY KEY DEFAULT gen_random_uuid()::text,
    year varchar(255),
    value varchar(255),
    seq bigserial
);
CREATE TABLE IF NOT EXISTS labor_service (
    id varchar(64) PRIMARY KEY DEFAULT gen_random_uuid()::text,
    quantity_required varchar(255),
    total_number varchar(255),
    yong_gong varchar(255),
    wu_gong varchar(255),
    month varchar(255),
    number varchar(255),
    seq bigserial
);
CREATE TABLE IF NOT EXISTS production_service (
    id varchar(64) PRIMARY KEY DEFAULT gen_random_uuid()::text,
    service_type varchar(255),
    number varchar(255),
    seq bigserial
);
CREATE TABLE IF NOT EXISTS socialized_service_system (
    id varchar(64) PRIMARY KEY DEFAULT gen_random_uuid()::text,
    financial_service varchar(255),
    labor_service varchar(255),
    production_service varchar(255),
    technical_service varchar(255),
    seq bigserial
);
CREATE TABLE IF NOT EXISTS suitability_index (
    id varchar(64) PRIMARY KEY DEFAULT gen_random_uuid()::text,
    climate varchar(255),
    soil varchar(255),
    artificial varchar(255),
    disease varchar(255),
    variety varchar(255),
    geography varchar(255),
    other varchar(255),
    seq bigserial
);
CREATE TABLE IF NOT EXISTS technical_services (
    id varchar(64) PRIMARY KEY DEFAULT gen_random_uuid()::text,
    service_type varchar(255),
    number varchar(255),
    seq bigserial
);
CREATE TABLE IF NOT EXISTS township_output (
    id varchar(64) PRIMARY KEY DEFAULT gen_random_uuid()::text,
    year varchar(255),
    town varchar(255),
    area varchar(255),
    yield varchar(255),
    seq bigserial
);
CREATE TABLE IF NOT EXISTS variety_proportion (
    id varchar(64) PRIMARY KEY DEFAULT gen_random_uuid()::text,
    variety varchar(255),
    proportion varchar(255),
    seq bigserial
);
-- Production rows are parsed by /api/production/import but not stored by the code.
CREATE TABLE IF NOT EXISTS production (
    id varchar(64) PRIMARY KEY DEFAULT gen_random_uuid()::text,
    year varchar(255),
    township varchar(255),
    yield double precision
);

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
    height_offset    real DEFAULT 0,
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

-- ===== irrigation =====
-- plan_type 1 灌溉 / 2 滴肥; fields are t_field, valves are t_irrigation_ctl (code_type 7/8, bind_id = host id).
CREATE TABLE IF NOT EXISTS t_irrigation_plan (
    plan_id       varchar(64) PRIMARY KEY,
    plan_name     varchar(128),
    plan_ctl      varchar(255),
    plan_type     int DEFAULT 1,
    bind_id       varchar(64),
    formula_id    varchar(64),
    exec_time     timestamp,
    finish_time   timestamp,
    status        int DEFAULT 0,
    period_text   varchar(128),
    irrigate_text varchar(255),
    describe      varchar(512),
    area          numeric(12, 2),
    volume        numeric(12, 2),
    n             numeric(6, 2),
    p             numeric(6, 2),
    k             numeric(6, 2),
    ec            numeric(8, 2),
    ph            numeric(6, 2),
    create_type   int,
    create_time   timestamp DEFAULT now(),
    is_warn       int DEFAULT 0,
    company_id    int
);

CREATE TABLE IF NOT EXISTS t_irrigation_plan_unit (
    id           bigserial PRIMARY KEY,
    plan_id      varchar(64),
    field_id     varchar(64),
    duration_sec int DEFAULT 0,
    sort         int DEFAULT 0
);

-- one run window of a field's valve; end_time stays null while running
CREATE TABLE IF NOT EXISTS t_irrigation_record (
    id         bigserial PRIMARY KEY,
    plan_id    varchar(64),
    field_id   varchar(64),
    bind_id    varchar(64),
    ctl_id     bigint,
    start_time timestamp,
    end_time   timestamp,
    company_id int
);

CREATE TABLE IF NOT EXISTS t_irrigation_equipment (
    id          bigint PRIMARY KEY,
    name        varchar(128),
    code        varchar(64),
    lng         varchar(32),
    lat         varchar(32),
    company_id  int,
    create_time timestamp DEFAULT now()
);

CREATE TABLE IF NOT EXISTS t_irrigate_formula (
    id           bigserial PRIMARY KEY,
    period_name  varchar(128),
    formula_name varchar(128),
    volume       numeric(12, 2),
    n            numeric(6, 2),
    p            numeric(6, 2),
    k            numeric(6, 2),
    ec           numeric(8, 2),
    ph           numeric(6, 2),
    company_id   int
);

CREATE TABLE IF NOT EXISTS t_irrigation_warn (
    id           bigserial PRIMARY KEY,
    equipment_id bigint,
    warn_type    varchar(64),
    content      varchar(512),
    warn_time    timestamp DEFAULT now()
);

-- date_type 0 每日 / 1 每周 / 2 每月; media_type 0 图片 / 1 红外视频
CREATE TABLE IF NOT EXISTS t_image_data (
    id         bigserial PRIMARY KEY,
    date_type  int,
    media_type int,
    img_date   date,
    url        varchar(512),
    company_id int
);

-- type 1 泵站 / 2 水塘
CREATE TABLE IF NOT EXISTS t_pond (
    id         bigserial PRIMARY KEY,
    name       varchar(128),
    type       int,
    lng        varchar(32),
    lat        varchar(32),
    company_id int
);

-- ===== iot =====
-- Internet-of-Everything dashboard and pest counts. The "{a,b}" series are PostgreSQL arrays read as text.
CREATE TABLE IF NOT EXISTS t_rainfall (
    id         bigserial PRIMARY KEY,
    company_id int,
    year       int,
    month      int,
    rain       numeric
);

CREATE TABLE IF NOT EXISTS t_weather_station_data (
    id             bigserial PRIMARY KEY,
    company_id     int,
    device_id      varchar(64),
    collect_time   timestamp,
    temperature    numeric,
    humidity       numeric,
    wind_speed     numeric,
    wind_direction varchar(32),
    rainfall       numeric,
    pressure       numeric,
    illuminance    numeric
);

CREATE TABLE IF NOT EXISTS t_soil_moisture_data (
    id                    bigserial PRIMARY KEY,
    company_id            int,
    device_id             varchar(64),
    up_time               timestamp,
    soil_water_content_20 numeric,
    soil_water_content_40 numeric,
    soil_water_content_60 numeric,
    soil_water_content_80 numeric,
    soil_temp             numeric
);

-- doy: day of year 1..366
CREATE TABLE IF NOT EXISTS t_soil_warning_line (
    id                    bigserial PRIMARY KEY,
    company_id            int,
    doy                   int,
    soil_moi_warning_line numeric
);

CREATE TABLE IF NOT EXISTS t_crop_evapotranspiration (
    id         bigserial PRIMARY KEY,
    company_id int,
    start_date date,
    et         numeric[]
);

-- growth_stage_date must hold at least as many dates as growth_stage holds names
CREATE TABLE IF NOT EXISTS t_crop_demand (
    id                bigserial PRIMARY KEY,
    company_id        int,
    n_req             numeric[],
    p_req             numeric[],
    k_req             numeric[],
    water_req         numeric[],
    growth_stage      text[],
    growth_stage_date date[]
);

CREATE TABLE IF NOT EXISTS t_irrigation_model (
    id           bigserial PRIMARY KEY,
    company_id   int,
    start_date   date,
    water_target numeric[],
    irrigation   numeric[],
    rain         numeric[],
    drainage     numeric[],
    percolation  numeric[]
);

-- device_type: 1 智能气象站, 2 土壤墒情仪, 6 无人机场, 7 水肥一体机, 8 水位仪
CREATE TABLE IF NOT EXISTS t_environmental_monitoring_facility (
    id             bigserial PRIMARY KEY,
    device_name_id varchar(64),
    device_name    varchar(128),
    device_type    int NOT NULL,
    company_id     int,
    lon            numeric,
    lat            numeric
);

CREATE TABLE IF NOT EXISTS t_pest_count (
    id          varchar(64) PRIMARY KEY,
    device_id   varchar(64),
    pest_name   varchar(64),
    pest_count  int,
    create_time timestamp,
    company_id  int
);

CREATE TABLE IF NOT EXISTS t_pest_detection_img (
    img_id        varchar(64) PRIMARY KEY,
    device_id     varchar(64),
    img_url       varchar(512),
    img_timestamp timestamp,
    company_id    int
);

CREATE TABLE IF NOT EXISTS t_pest_detection_result (
    id        bigserial PRIMARY KEY,
    img_id    varchar(64),
    pest_name varchar(64),
    pest_num  int
);

CREATE TABLE IF NOT EXISTS t_disease_insect_warning (
    id              bigserial PRIMARY KEY,
    warning_content text,
    warning_time    timestamp
);

CREATE TABLE IF NOT EXISTS t_crop_monitoring (
    id             bigserial PRIMARY KEY,
    device_name_id varchar(64),
    img_url        varchar(512),
    monitor_time   timestamp,
    company_id     int
);

-- ===== agricultural machinery: field work, track history, field users, field reports, KEM positions =====
CREATE TABLE IF NOT EXISTS t_field_work (
    id         bigserial PRIMARY KEY,
    company_id int,
    field_id   varchar(64),
    area       numeric(12, 2),
    begin_time timestamp,
    end_time   timestamp,
    sn         varchar(64)
);

CREATE TABLE IF NOT EXISTS t_track_info_history (
    id            bigserial PRIMARY KEY,
    sn            varchar(64),
    lon           double precision,
    lat           double precision,
    speed         numeric,
    atz           numeric,
    mileage_rt    numeric,
    duration_rt   numeric,
    msgtime       timestamp,
    d1101         numeric,
    d1102         numeric,
    d1103         numeric,
    d1104         numeric,
    d1105         varchar(64),
    d1106         varchar(64),
    d1107         numeric,
    d1108         numeric,
    d501          int,
    central_point geometry(Point, 4326),
    company_id    int DEFAULT 6597
);

CREATE INDEX IF NOT EXISTS idx_track_info_history_sn_time ON t_track_info_history (sn, msgtime);

CREATE TABLE IF NOT EXISTS t_field_user_company (
    id         serial PRIMARY KEY,
    user_id    int,
    company_id int
);

CREATE TABLE IF NOT EXISTS t_field_report (
    id                 bigserial PRIMARY KEY,
    company_id         int,
    field_id           varchar(64),
    pie_chart_labels   text[],
    pie_chart_percents numeric[],
    report_img_url     varchar(512),
    total_area         numeric(12, 2),
    create_time        timestamp DEFAULT now()
);

CREATE TABLE IF NOT EXISTS t_kem_address (
    id      bigserial PRIMARY KEY,
    ts      timestamp,
    lng     double precision,
    lat     double precision,
    speed   numeric,
    heading numeric
);

-- ===== mqtt and water level: flowmeter log and commands, water-level/valve linkage and its log =====
CREATE TABLE IF NOT EXISTS t_flowmeter_log (
    id          varchar(32) PRIMARY KEY,
    ctl_code    varchar(64),
    ctl_volume  varchar(32),
    create_time timestamp
);

CREATE TABLE IF NOT EXISTS t_flowmeter_pump_command (
    id           varchar(32) PRIMARY KEY,
    ctl_code     varchar(64),
    command_type int,
    command      varchar(64),
    coefficient  varchar(16)
);

CREATE TABLE IF NOT EXISTS t_water_level_valve_union (
    config_id             bigint PRIMARY KEY,
    water_level_dev_id    bigint,
    water_level_dev_no    varchar(64),
    oper                  varchar(8),
    water_level_threshold int,
    valve_dev_id          int,
    valve_dev_no          varchar(64),
    valve_action          varchar(16),
    create_time           timestamp,
    water_level_id_four   varchar(16),
    valve_id_four         varchar(16),
    company_id            int,
    start_time            date,
    end_time              date
);

CREATE TABLE IF NOT EXISTS t_water_level_valve_union_log (
    id                    bigint PRIMARY KEY,
    water_level_height    real,
    union_status          varchar(16),
    config_id             bigint,
    water_level_dev_id    bigint,
    water_level_dev_no    varchar(64),
    oper                  varchar(8),
    water_level_threshold int,
    valve_dev_id          int,
    valve_dev_no          varchar(64),
    valve_action          varchar(16),
    create_time           timestamp,
    water_level_id_four   varchar(16),
    valve_id_four         varchar(16),
    company_id            int,
    remark                varchar(512)
);

-- ===== processing =====
-- Processing records and the SNY cloud devices: t_processing_ctl.id is the SNY device id, type 1 温湿度 / 2 风速.
CREATE TABLE IF NOT EXISTS t_processing_breed (
    breed_id   varchar(64) PRIMARY KEY,
    breed_name varchar(128),
    company_id int
);

CREATE TABLE IF NOT EXISTS t_processing_record (
    id                    varchar(64) PRIMARY KEY,
    processing_time       timestamp,
    processing_breed      varchar(64),
    processing_breed_name varchar(128),
    processing_quantity   varchar(32),
    production_quantity   varchar(32),
    processing_status     int,
    company_id            int
);

CREATE TABLE IF NOT EXISTS t_processing_ctl (
    id          varchar(64) PRIMARY KEY,
    name        varchar(128),
    type        int NOT NULL,
    company_id  int,
    delete_flag int DEFAULT 0,
    task_flag   int DEFAULT 0
);

CREATE TABLE IF NOT EXISTS t_processing_ctl_record (
    id                varchar(64) PRIMARY KEY,
    processing_ctl_id varchar(64),
    company_id        int,
    temperature       varchar(16),
    humidity          varchar(16),
    wind_speed        varchar(16),
    create_time       timestamp
);
