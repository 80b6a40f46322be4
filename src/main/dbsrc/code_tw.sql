-- Trouble-code texts (tw) for res/raw/code_tw.bin; build with tools/build_code_db.sh
CREATE TABLE CODE (CODE TEXT, TITLE TEXT, DESCRIPTION TEXT, CAUSE TEXT, SYMPTOMS TEXT);
CREATE TABLE CUSTOM (CODE TEXT, BRAND TEXT, DEFINITION TEXT);
INSERT INTO CODE VALUES ('P0101', '空氣流量電路範圍/性能', '引擎電腦偵測到空氣流量讀數與引擎轉速和負荷不符。', '空氣流量感知器髒污或損壞
空氣流量感知器後方漏氣
空氣濾清器堵塞', '怠速不穩、加速遲滯、油耗增加');
INSERT INTO CODE VALUES ('P0128', '冷卻液節溫器（冷卻液溫度低於節溫器調節溫度）', '引擎達到正常工作溫度的時間過長。', '節溫器卡在開啟位置
冷卻液溫度感知器損壞
冷卻液不足', '暖氣不熱，水溫表偏低');
INSERT INTO CODE VALUES ('P0133', '含氧感知器電路反應慢（第1排感知器1）', '前含氧感知器在濃稀之間切換過慢。', '含氧感知器老化或中毒
感知器前方排氣洩漏
感知器線路故障', '油耗增加，排放檢測不合格');
INSERT INTO CODE VALUES ('P0171', '系統過稀（第1排）', '燃油修正顯示引擎進氣過多或供油不足。', '真空洩漏
燃油泵無力或燃油濾清器堵塞
空氣流量感知器髒污', '怠速不穩、失火、動力不足');
INSERT INTO CODE VALUES ('P0300', '偵測到隨機/多缸失火', '在多個汽缸或不固定的汽缸上偵測到失火。', '火星塞或點火線圈磨損
真空洩漏
燃油壓力過低', '引擎抖動、故障燈閃爍、動力不足');
INSERT INTO CODE VALUES ('P0420', '觸媒系統效率低於門檻（第1排）', '後含氧感知器顯示觸媒轉換器的儲氧能力不足。', '觸媒轉換器老化
後含氧感知器損壞
排氣洩漏', '通常無明顯症狀；排放檢測不合格');
INSERT INTO CODE VALUES ('P0442', '蒸發排放系統偵測到洩漏（小洩漏）', 'EVAP系統測試發現燃油蒸氣系統有小洩漏。', '油箱蓋鬆動或老化
EVAP軟管破裂
淨化閥或通風閥損壞', '有汽油味，其他無明顯症狀');
INSERT INTO CODE VALUES ('P0500', '車速感知器故障', '引擎電腦收不到可用的車速訊號。', '車速感知器損壞
線路或接頭損壞
ABS模組訊號故障', '車速表不作動，換檔異常');
INSERT INTO CODE VALUES ('P0700', '變速箱控制系統故障', '變速箱控制模組儲存了故障，並請求引擎電腦點亮故障燈。', '變速箱模組存有故障碼
模組之間線路故障
變速箱控制模組損壞', '換檔衝擊或不換檔，進入跛行模式');
INSERT INTO CODE VALUES ('U0100', '與ECM/PCM失去通訊', '網路上的其他模組收不到引擎電腦的訊息。', '網路接頭鬆動或腐蝕
ECM/PCM電源或搭鐵故障
CAN線路損壞', '無法發動，多個警告燈亮起');
INSERT INTO CUSTOM VALUES ('P1000', 'Ford,Lincoln,Mazda', 'OBD-II監測測試未完成');
INSERT INTO CUSTOM VALUES ('P1135', 'Toyota,Lexus', '空燃比感知器加熱器電路反應（第1排感知器1）');
INSERT INTO CUSTOM VALUES ('P1456', 'Honda,Acura', '蒸發排放控制系統洩漏（油箱系統）');
INSERT INTO CUSTOM VALUES ('P3400', 'Chrysler,Dodge,Jeep,Honda', '第1排汽缸停用系統');
INSERT INTO CUSTOM VALUES ('U1000', 'Chevrolet,Buick,Cadillac,GMC', 'Class 2資料鏈路通訊故障');
