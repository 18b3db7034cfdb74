-- The tables of the SQL dictionary service (002_tallavo), as its Hibernate mapping (sql_dictionary.hbm.xml)
-- and its SQL use them. Types that Oracle and H2 (MODE=Oracle) both accept.

CREATE TABLE sql_category (
  category_name VARCHAR2(100) PRIMARY KEY
);

CREATE TABLE sql_dictionary (
  sql_id NUMBER(10) PRIMARY KEY,
  sql_name VARCHAR2(100) NOT NULL UNIQUE,
  category_name VARCHAR2(100),
  public_flag CHAR(1),
  description VARCHAR2(2000),
  sql_text CLOB
);

CREATE SEQUENCE sql_dictionary_id START WITH 1;

CREATE TABLE sql_parameter_type (
  parameter_type_code VARCHAR2(30) PRIMARY KEY,
  display_name VARCHAR2(100),
  display_type VARCHAR2(30),
  description VARCHAR2(2000),
  data_type_code VARCHAR2(30),
  min_value NUMBER(10),
  max_value NUMBER(10),
  max_string_length NUMBER(10),
  default_value VARCHAR2(200),
  required_flag CHAR(1),
  value_sql_name VARCHAR2(100)
);

CREATE TABLE sql_parameter (
  sql_id NUMBER(10) NOT NULL,
  occurrence_no NUMBER(10) NOT NULL,
  parameter_type_code VARCHAR2(30),
  PRIMARY KEY (sql_id, occurrence_no)
);

CREATE TABLE sql_subscription (
  subscription_name VARCHAR2(100) PRIMARY KEY,
  sql_name VARCHAR2(100)
);

CREATE TABLE sql_subscription_group (
  group_name VARCHAR2(100) PRIMARY KEY
);

CREATE TABLE sql_subscription_group_xref (
  group_name VARCHAR2(100) NOT NULL,
  subscription_name VARCHAR2(100) NOT NULL,
  PRIMARY KEY (group_name, subscription_name)
);

CREATE TABLE sql_subscription_style (
  subscription_name VARCHAR2(100) NOT NULL,
  column_name VARCHAR2(100) NOT NULL,
  display_value VARCHAR2(200) NOT NULL,
  inline_style_text VARCHAR2(500),
  PRIMARY KEY (subscription_name, column_name, display_value)
);

CREATE TABLE sql_status_style (
  status_code VARCHAR2(30) PRIMARY KEY,
  inline_style_text VARCHAR2(500)
);

CREATE TABLE sql_security_group (
  group_name VARCHAR2(100) NOT NULL,
  occurrence_no NUMBER(10) NOT NULL,
  security_group_name VARCHAR2(100),
  PRIMARY KEY (group_name, occurrence_no)
);
