-- Zipper's MariaDB database and user; .ci/run loads it with: mysql < zipper.sql
create database if not exists zipper;
create user if not exists 'zipper'@'localhost' identified by 'zipper';
grant all on zipper.* to 'zipper'@'localhost';
use zipper;
create table if not exists GROUP_BASE (FID varchar(32) not null primary key, FNAME varchar(255), CREATER_ID varchar(64), FINDEX int);
create table if not exists GROUP_USER (FID varchar(32) not null primary key, GROUP_ID varchar(32), USER_ID varchar(64));
create table if not exists GROUP_VERSION (FID varchar(32) not null primary key, USER_ID varchar(64), FVERSION varchar(32));
