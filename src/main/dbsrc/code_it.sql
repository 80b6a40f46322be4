-- Trouble-code texts (it) for res/raw/code_it.bin; build with tools/build_code_db.sh
CREATE TABLE CODE (CODE TEXT, TITLE TEXT, DESCRIPTION TEXT, CAUSE TEXT, SYMPTOMS TEXT);
CREATE TABLE CUSTOM (CODE TEXT, BRAND TEXT, DEFINITION TEXT);
INSERT INTO CODE VALUES ('P0101', 'Circuito flusso massa o volume d''aria campo/prestazioni', 'La centralina motore rileva un flusso d''aria non coerente con regime e carico.', 'Debimetro sporco o guasto
Aria parassita dopo il debimetro
Filtro aria intasato', 'Minimo irregolare, esitazione, consumi elevati');
INSERT INTO CODE VALUES ('P0128', 'Termostato (temperatura refrigerante sotto quella di regolazione)', 'Il motore impiega troppo tempo a raggiungere la temperatura di esercizio.', 'Termostato bloccato aperto
Sensore temperatura refrigerante guasto
Livello refrigerante basso', 'Riscaldamento debole, indicatore temperatura basso');
INSERT INTO CODE VALUES ('P0133', 'Sonda O2 risposta lenta (bancata 1 sonda 1)', 'La sonda lambda a monte commuta troppo lentamente tra ricco e povero.', 'Sonda lambda invecchiata o contaminata
Perdita di scarico prima della sonda
Guasto al cablaggio della sonda', 'Consumi elevati, revisione emissioni non superata');
INSERT INTO CODE VALUES ('P0171', 'Sistema troppo povero (bancata 1)', 'Le correzioni carburante indicano troppa aria o poco carburante.', 'Perdita di vuoto
Pompa carburante debole o filtro intasato
Debimetro sporco', 'Minimo irregolare, mancate accensioni, poca potenza');
INSERT INTO CODE VALUES ('P0300', 'Rilevate mancate accensioni casuali/multiple', 'Mancate accensioni rilevate su più cilindri o su cilindri variabili.', 'Candele o bobine usurate
Perdita di vuoto
Pressione carburante bassa', 'Motore che vibra, MIL lampeggiante, poca potenza');
INSERT INTO CODE VALUES ('P0420', 'Efficienza catalizzatore sotto soglia (bancata 1)', 'La sonda a valle indica che il catalizzatore non accumula più abbastanza ossigeno.', 'Catalizzatore usurato
Sonda lambda a valle guasta
Perdita di scarico', 'Spesso nessuno; revisione emissioni non superata');
INSERT INTO CODE VALUES ('P0442', 'Perdita rilevata nel sistema EVAP (piccola perdita)', 'Il test EVAP ha trovato una piccola perdita nel circuito dei vapori di carburante.', 'Tappo serbatoio allentato o usurato
Tubo EVAP crepato
Valvola di spurgo o sfiato guasta', 'Odore di carburante, altrimenti nessuno');
INSERT INTO CODE VALUES ('P0500', 'Malfunzionamento sensore velocità veicolo', 'La centralina motore non riceve un segnale di velocità utilizzabile.', 'Sensore velocità guasto
Cablaggio o connettore danneggiato
Segnale modulo ABS guasto', 'Tachimetro non funzionante, cambiate irregolari');
INSERT INTO CODE VALUES ('P0700', 'Malfunzionamento sistema di controllo cambio', 'La centralina del cambio ha memorizzato un guasto e richiede l''accensione della MIL.', 'Guasto memorizzato nella centralina cambio
Guasto di cablaggio tra centraline
Centralina cambio guasta', 'Cambiate brusche o assenti, modalità di emergenza');
INSERT INTO CODE VALUES ('U0100', 'Comunicazione persa con ECM/PCM', 'Un''altra centralina della rete non riceve più messaggi dalla centralina motore.', 'Connettore di rete allentato o ossidato
Alimentazione o massa ECM/PCM difettosa
Cablaggio CAN danneggiato', 'Mancato avviamento, varie spie accese');
INSERT INTO CUSTOM VALUES ('P1000', 'Ford,Lincoln,Mazda', 'Test dei monitor OBD-II non completati');
INSERT INTO CUSTOM VALUES ('P1135', 'Toyota,Lexus', 'Risposta circuito riscaldatore sensore aria/carburante (bancata 1 sensore 1)');
INSERT INTO CUSTOM VALUES ('P1456', 'Honda,Acura', 'Perdita sistema EVAP (serbatoio)');
INSERT INTO CUSTOM VALUES ('P3400', 'Chrysler,Dodge,Jeep,Honda', 'Sistema disattivazione cilindri bancata 1');
INSERT INTO CUSTOM VALUES ('U1000', 'Chevrolet,Buick,Cadillac,GMC', 'Malfunzionamento comunicazione linea dati Class 2');
