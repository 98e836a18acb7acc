-- ===== part 001: dashboard data modules =====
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
