-- Match's embedded Firebird schema; .ci/run creates data/db/match.fdb and runs this file in it
create table SPARK_SYS (FID varchar(32) not null primary key, FNAME varchar(64), FVALUE varchar(255));
create table USER_MESSAGE (FID varchar(32) not null primary key, USER_ID varchar(64), FROM_ID varchar(64), TO_ID varchar(64),
	CONTENT varchar(4000), RECIEVE_DATE timestamp);
create table HR_UNIT (FID varchar(32) not null primary key, FNAME varchar(255));
create table HR_USER (FID varchar(32) not null primary key, FNAME varchar(255));
create table HR_UNIT_USER (FID varchar(32) not null primary key, UNIT_ID varchar(32), USER_ID varchar(32));
create table GROUP_BASE (FID varchar(32) not null primary key, FNAME varchar(255), CREATER_ID varchar(64), FINDEX integer);
create table GROUP_USER (FID varchar(32) not null primary key, GROUP_ID varchar(32), USER_ID varchar(64));
create table GROUP_VERSION (FID varchar(32) not null primary key, USER_ID varchar(64), FVERSION varchar(32));
insert into SPARK_SYS values ('1', 'zipperaddress', 'localhost');
insert into SPARK_SYS values ('2', 'zipperport', '11224');
insert into SPARK_SYS values ('3', 'hrversion', '0');
insert into SPARK_SYS values ('4', 'e3port', '8080');
commit;
