-- Trouble-code texts (cn) for res/raw/code_cn.bin; build with tools/build_code_db.sh
CREATE TABLE CODE (CODE TEXT, TITLE TEXT, DESCRIPTION TEXT, CAUSE TEXT, SYMPTOMS TEXT);
CREATE TABLE CUSTOM (CODE TEXT, BRAND TEXT, DEFINITION TEXT);
INSERT INTO CODE VALUES ('P0101', '空气流量电路范围/性能', '发动机电脑检测到空气流量读数与发动机转速和负荷不符。', '空气流量传感器脏污或损坏
空气流量传感器后方漏气
空气滤清器堵塞', '怠速不稳、加速迟滞、油耗增加');
INSERT INTO CODE VALUES ('P0128', '冷却液节温器（冷却液温度低于节温器调节温度）', '发动机达到正常工作温度的时间过长。', '节温器卡在打开位置
冷却液温度传感器损坏
冷却液不足', '暖风不热，水温表偏低');
INSERT INTO CODE VALUES ('P0133', '氧传感器电路响应慢（第1排传感器1）', '前氧传感器在浓稀之间切换过慢。', '氧传感器老化或中毒
传感器前方排气泄漏
传感器线路故障', '油耗增加，排放检测不合格');
INSERT INTO CODE VALUES ('P0171', '系统过稀（第1排）', '燃油修正显示发动机进气过多或供油不足。', '真空泄漏
燃油泵无力或燃油滤清器堵塞
空气流量传感器脏污', '怠速不稳、缺火、动力不足');
INSERT INTO CODE VALUES ('P0300', '检测到随机/多缸缺火', '在多个气缸或不固定的气缸上检测到缺火。', '火花塞或点火线圈磨损
真空泄漏
燃油压力过低', '发动机抖动、故障灯闪烁、动力不足');
INSERT INTO CODE VALUES ('P0420', '催化器系统效率低于阈值（第1排）', '后氧传感器显示三元催化器的储氧能力不足。', '三元催化器老化
后氧传感器损坏
排气泄漏', '通常无明显症状；排放检测不合格');
INSERT INTO CODE VALUES ('P0442', '蒸发排放系统检测到泄漏（小泄漏）', 'EVAP系统测试发现燃油蒸气系统有小泄漏。', '油箱盖松动或老化
EVAP软管破裂
净化阀或通风阀损坏', '有汽油味，其他无明显症状');
INSERT INTO CODE VALUES ('P0500', '车速传感器故障', '发动机电脑收不到可用的车速信号。', '车速传感器损坏
线路或插头损坏
ABS模块信号故障', '车速表不工作，换挡异常');
INSERT INTO CODE VALUES ('P0700', '变速器控制系统故障', '变速器控制模块存储了故障，并请求发动机电脑点亮故障灯。', '变速器模块存有故障码
模块之间线路故障
变速器控制模块损坏', '换挡冲击或不换挡，进入跛行模式');
INSERT INTO CODE VALUES ('U0100', '与ECM/PCM失去通信', '网络上的其他模块收不到发动机电脑的报文。', '网络插头松动或腐蚀
ECM/PCM电源或搭铁故障
CAN线路损坏', '无法启动，多个警告灯点亮');
INSERT INTO CUSTOM VALUES ('P1000', 'Ford,Lincoln,Mazda', 'OBD-II监测测试未完成');
INSERT INTO CUSTOM VALUES ('P1135', 'Toyota,Lexus', '空燃比传感器加热器电路响应（第1排传感器1）');
INSERT INTO CUSTOM VALUES ('P1456', 'Honda,Acura', '蒸发排放控制系统泄漏（油箱系统）');
INSERT INTO CUSTOM VALUES ('P3400', 'Chrysler,Dodge,Jeep,Honda', '第1排气缸停用系统');
INSERT INTO CUSTOM VALUES ('U1000', 'Chevrolet,Buick,Cadillac,GMC', 'Class 2数据链路通信故障');
