-- Trouble-code texts (en) for res/raw/code.bin; build with tools/build_code_db.sh
CREATE TABLE CODE (CODE TEXT, TITLE TEXT, DESCRIPTION TEXT, CAUSE TEXT, SYMPTOMS TEXT);
CREATE TABLE CUSTOM (CODE TEXT, BRAND TEXT, DEFINITION TEXT);
INSERT INTO CODE VALUES ('P0101', 'Mass or Volume Air Flow Circuit Range/Performance', 'The engine computer sees an air flow reading that does not fit the engine speed and load.', 'Dirty or faulty MAF sensor
Air leak after the MAF sensor
Clogged air filter', 'Rough idle, hesitation, poor fuel economy');
INSERT INTO CODE VALUES ('P0128', 'Coolant Thermostat (Coolant Temperature Below Thermostat Regulating Temperature)', 'The engine takes too long to reach its normal working temperature.', 'Thermostat stuck open
Faulty coolant temperature sensor
Low coolant level', 'Heater output low, temperature gauge stays low');
INSERT INTO CODE VALUES ('P0133', 'O2 Sensor Circuit Slow Response (Bank 1 Sensor 1)', 'The upstream oxygen sensor switches between rich and lean too slowly.', 'Aged or contaminated oxygen sensor
Exhaust leak before the sensor
Wiring fault in the sensor circuit', 'Higher fuel consumption, failed emission test');
INSERT INTO CODE VALUES ('P0171', 'System Too Lean (Bank 1)', 'The fuel trims show the engine is getting too much air or too little fuel.', 'Vacuum leak
Weak fuel pump or clogged fuel filter
Dirty MAF sensor', 'Rough idle, misfire, lack of power');
INSERT INTO CODE VALUES ('P0300', 'Random/Multiple Cylinder Misfire Detected', 'Misfires were detected on more than one cylinder or on a changing cylinder.', 'Worn spark plugs or ignition coils
Vacuum leak
Low fuel pressure', 'Shaking engine, flashing MIL, lack of power');
INSERT INTO CODE VALUES ('P0420', 'Catalyst System Efficiency Below Threshold (Bank 1)', 'The downstream oxygen sensor shows the catalytic converter no longer stores enough oxygen.', 'Worn catalytic converter
Faulty downstream oxygen sensor
Exhaust leak', 'Often none; failed emission test');
INSERT INTO CODE VALUES ('P0442', 'Evaporative Emission System Leak Detected (Small Leak)', 'The EVAP system test found a small leak in the fuel vapour system.', 'Loose or worn fuel cap
Cracked EVAP hose
Faulty purge or vent valve', 'Fuel smell, otherwise none');
INSERT INTO CODE VALUES ('P0500', 'Vehicle Speed Sensor Malfunction', 'The engine computer gets no usable vehicle speed signal.', 'Faulty vehicle speed sensor
Damaged wiring or connector
Faulty ABS module signal', 'Speedometer not working, erratic shifting');
INSERT INTO CODE VALUES ('P0700', 'Transmission Control System Malfunction', 'The transmission control module has stored a fault and asks the engine computer to turn on the MIL.', 'Fault stored in the transmission module
Wiring fault between the modules
Faulty transmission control module', 'Harsh or no shifting, limp mode');
INSERT INTO CODE VALUES ('U0100', 'Lost Communication With ECM/PCM', 'Another module on the network stopped receiving messages from the engine computer.', 'Loose or corroded network connector
Faulty ECM/PCM power or ground
Damaged CAN wiring', 'No start, several warning lamps on');
INSERT INTO CUSTOM VALUES ('P1000', 'Ford,Lincoln,Mazda', 'OBD-II Monitor Testing Not Complete');
INSERT INTO CUSTOM VALUES ('P1135', 'Toyota,Lexus', 'Air/Fuel Sensor Heater Circuit Response (Bank 1 Sensor 1)');
INSERT INTO CUSTOM VALUES ('P1456', 'Honda,Acura', 'EVAP Emission Control System Leakage (Fuel Tank System)');
INSERT INTO CUSTOM VALUES ('P3400', 'Chrysler,Dodge,Jeep,Honda', 'Cylinder Deactivation System Bank 1');
INSERT INTO CUSTOM VALUES ('U1000', 'Chevrolet,Buick,Cadillac,GMC', 'Class 2 Data Link Communication Malfunction');
