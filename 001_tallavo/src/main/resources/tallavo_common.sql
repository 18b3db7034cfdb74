-- The tables of the shared library (001_tallavo): the tables and columns that its SQL
-- and business objects read and write. Types that Oracle and H2 (MODE=Oracle) both accept.

CREATE TABLE events (
  event_id NUMBER(10) PRIMARY KEY,
  event_type VARCHAR2(10),
  event_name VARCHAR2(200),
  event_label VARCHAR2(100),
  event_specifier VARCHAR2(100),
  description VARCHAR2(2000),
  status_code VARCHAR2(10),
  survey_id NUMBER(10),
  presentation_id NUMBER(10),
  list_event_id NUMBER(10),
  master_event_id NUMBER(10),
  alternative_event_id NUMBER(10),
  research_period NUMBER(10),
  survey_repeat_hours NUMBER(10),
  weight_of_importance NUMBER(10),
  min_to_complete_from NUMBER(10),
  min_to_complete_to NUMBER(10),
  url VARCHAR2(500),
  invitation_type_code VARCHAR2(10),
  cloneable_flag CHAR(1),
  status_generating_flag CHAR(1),
  program_closing_flag CHAR(1),
  dependent_only_flag CHAR(1),
  start_datetime DATE,
  end_datetime DATE,
  allowed_from_datetime DATE,
  allowed_to_datetime DATE,
  status_update_datetime DATE
);

CREATE TABLE program_elements (
  program_event_id NUMBER(10) NOT NULL,
  element_event_id NUMBER(10) NOT NULL,
  PRIMARY KEY (program_event_id, element_event_id)
);

CREATE TABLE interprograms (
  source_program_event_id NUMBER(10) NOT NULL,
  target_program_event_id NUMBER(10) NOT NULL
);

CREATE TABLE program_cell_descriptions (
  program_event_id NUMBER(10) NOT NULL,
  cell_no NUMBER(2) NOT NULL,
  cell_code VARCHAR2(20) NOT NULL
);

CREATE TABLE cell_values (
  program_event_id NUMBER(10) NOT NULL,
  event_id NUMBER(10),
  cell_signature VARCHAR2(100) NOT NULL
);

CREATE TABLE event_exit_messages (
  program_event_id NUMBER(10) NOT NULL,
  event_id NUMBER(10) NOT NULL,
  cell_signature VARCHAR2(100) NOT NULL,
  exit_code VARCHAR2(20)
);

CREATE TABLE honoraria_types (
  honoraria_type_code VARCHAR2(20) PRIMARY KEY,
  description VARCHAR2(200),
  amount NUMBER(10,2),
  payment_type_code VARCHAR2(20)
);

CREATE TABLE event_honoraria (
  program_event_id NUMBER(10) NOT NULL,
  event_id NUMBER(10) NOT NULL,
  cell_signature VARCHAR2(100) NOT NULL,
  honoraria_type_code VARCHAR2(20) NOT NULL,
  honoraria_message VARCHAR2(2000),
  start_datetime DATE,
  end_datetime DATE
);

CREATE TABLE prerequisite_trees (
  tree_id NUMBER(10) PRIMARY KEY,
  program_event_id NUMBER(10),
  event_id NUMBER(10),
  cell_signature VARCHAR2(100)
);

CREATE TABLE prerequisite_nodes (
  node_id NUMBER(10) PRIMARY KEY,
  tree_id NUMBER(10),
  tree_level NUMBER(5),
  prerequisite_id NUMBER(10)
);

CREATE TABLE event_prerequisites (
  prerequisite_id NUMBER(10) PRIMARY KEY,
  program_event_id NUMBER(10),
  event_id NUMBER(10),
  cell_signature VARCHAR2(100)
);

CREATE TABLE surveys (
  survey_id NUMBER(10) PRIMARY KEY,
  survey_name VARCHAR2(200),
  survey_version NUMBER(10),
  survey_owner VARCHAR2(100),
  client_code NUMBER(10),
  description VARCHAR2(2000),
  survey_type_code VARCHAR2(10),
  updated_datetime DATE
);

CREATE TABLE survey_content (
  survey_id NUMBER(10) NOT NULL,
  survey_version_no NUMBER(10) NOT NULL,
  module_id VARCHAR2(20)
);

CREATE TABLE question_repository (
  question_id NUMBER(10) PRIMARY KEY,
  question_text_default VARCHAR2(4000)
);

CREATE TABLE question_repository_history (
  question_id NUMBER(10) NOT NULL,
  question_text_default VARCHAR2(4000)
);

CREATE TABLE question_parameters (
  question_id NUMBER(10) NOT NULL,
  parameter_no NUMBER(5) NOT NULL
);

CREATE TABLE contacts (
  program_event_id NUMBER(10) NOT NULL,
  tallavo_id NUMBER(10) NOT NULL,
  occurrence_no NUMBER(10) NOT NULL,
  contact_type_code VARCHAR2(10),
  contact_datetime DATE,
  disposition_code VARCHAR2(10),
  dollars_offered NUMBER(10,2),
  min_to_complete_from NUMBER(10),
  min_to_complete_to NUMBER(10),
  PRIMARY KEY (program_event_id, tallavo_id, occurrence_no)
);

CREATE TABLE persons (
  tallavo_id NUMBER(10) PRIMARY KEY,
  disposition_code VARCHAR2(10),
  source_code VARCHAR2(10),
  updated_user VARCHAR2(50)
);

-- the columns of the Person_Detail business object and those that PersonSearch reads
CREATE TABLE person_detail (
  tallavo_id NUMBER(10) PRIMARY KEY,
  person_type_code VARCHAR2(10),
  segment_rating VARCHAR2(10),
  prefix VARCHAR2(20),
  first_name VARCHAR2(100),
  middle_initial VARCHAR2(10),
  last_name VARCHAR2(100),
  suffix VARCHAR2(20),
  birth_date VARCHAR2(20),
  pri_address_1 VARCHAR2(200),
  pri_address_2 VARCHAR2(200),
  pri_address_3 VARCHAR2(200),
  pri_city VARCHAR2(100),
  pri_state VARCHAR2(10),
  pri_country VARCHAR2(50),
  pri_zip VARCHAR2(10),
  pri_zip4 VARCHAR2(10),
  mail_address_1 VARCHAR2(200),
  mail_address_2 VARCHAR2(200),
  mail_address_3 VARCHAR2(200),
  mail_city VARCHAR2(100),
  mail_state VARCHAR2(10),
  mail_country VARCHAR2(50),
  mail_zip VARCHAR2(10),
  mail_zip4 VARCHAR2(10),
  dea_number VARCHAR2(20),
  me_number VARCHAR2(20),
  fax_number VARCHAR2(20),
  state_license VARCHAR2(50),
  practice_desc VARCHAR2(200),
  ama_specialty_code VARCHAR2(10),
  ama_secondary_specialty_code VARCHAR2(10),
  specialty_code VARCHAR2(10),
  other_primary_specialty VARCHAR2(100),
  secondary_specialty_code VARCHAR2(10),
  other_specialty VARCHAR2(100),
  medical_degree VARCHAR2(10),
  ims_prescriber_id VARCHAR2(20),
  contact_restrictions VARCHAR2(20),
  tos VARCHAR2(10),
  refresh_flag CHAR(1),
  registered_flag CHAR(1),
  registered_datetime DATE,
  trx_region_code VARCHAR2(10),
  hms_id VARCHAR2(20),
  tax_status VARCHAR2(10),
  disposition_code VARCHAR2(10),
  updated_user VARCHAR2(50),
  updated_datetime DATE,
  dea_num VARCHAR2(20),
  me_num VARCHAR2(20),
  address_line_1 VARCHAR2(200),
  city_name VARCHAR2(100),
  state_code VARCHAR2(10),
  zip_code VARCHAR2(10),
  phone_num VARCHAR2(20),
  fax_num VARCHAR2(20),
  e_mail VARCHAR2(200)
);

CREATE TABLE trx_users (
  user_name VARCHAR2(50) PRIMARY KEY,
  tallavo_id NUMBER(10)
);

CREATE TABLE attribute_values (
  tallavo_id NUMBER(10) NOT NULL,
  source_code VARCHAR2(10) NOT NULL,
  attribute_definition_id NUMBER(10) NOT NULL,
  occurrence_no NUMBER(10) NOT NULL,
  attribute_specification_code VARCHAR2(20),
  value_string VARCHAR2(2000),
  value_date DATE,
  value_number NUMBER(15,4),
  invalid_flag CHAR(1),
  added_datetime DATE,
  updated_datetime DATE,
  updated_user VARCHAR2(50),
  PRIMARY KEY (tallavo_id, source_code, attribute_definition_id, occurrence_no)
);

CREATE TABLE invalid_contact_address (
  contact_type_code VARCHAR2(10) NOT NULL,
  contact_address VARCHAR2(200) NOT NULL,
  reason_description VARCHAR2(500),
  updated_address VARCHAR2(200),
  update_user VARCHAR2(50),
  update_datetime DATE,
  PRIMARY KEY (contact_type_code, contact_address)
);

CREATE TABLE states (
  state_code VARCHAR2(10) PRIMARY KEY,
  state_name VARCHAR2(100)
);

CREATE TABLE medical_degrees (
  degree_code VARCHAR2(10) PRIMARY KEY,
  description VARCHAR2(100)
);

CREATE TABLE specialties (
  specialty_code VARCHAR2(10) PRIMARY KEY,
  description VARCHAR2(100)
);

CREATE TABLE practice_types (
  practice_type_code VARCHAR2(10) PRIMARY KEY,
  description VARCHAR2(100)
);

CREATE TABLE honoraria_repository (
  honoraria_repository_id NUMBER(10) PRIMARY KEY,
  tallavo_id NUMBER(10),
  program_event_id NUMBER(10),
  event_id NUMBER(10),
  fulfillment_id NUMBER(10),
  cell_signature VARCHAR2(100),
  occurrence_no NUMBER(10),
  earned_datetime DATE,
  due_date DATE,
  honoraria_type_code VARCHAR2(20),
  proposed_amount NUMBER(10,2),
  approved_amount NUMBER(10,2),
  disposition_code VARCHAR2(10),
  reason_code VARCHAR2(10),
  customer_service_comment VARCHAR2(2000),
  reference_no VARCHAR2(50),
  updated_user VARCHAR2(50),
  updated_datetime DATE,
  added_user VARCHAR2(50),
  added_datetime DATE
);

CREATE SEQUENCE honoraria_repository_id START WITH 1;
