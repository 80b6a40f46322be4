-- Trouble-code texts (de) for res/raw/code_de.bin; build with tools/build_code_db.sh
CREATE TABLE CODE (CODE TEXT, TITLE TEXT, DESCRIPTION TEXT, CAUSE TEXT, SYMPTOMS TEXT);
CREATE TABLE CUSTOM (CODE TEXT, BRAND TEXT, DEFINITION TEXT);
INSERT INTO CODE VALUES ('P0101', 'Luftmassen-/Luftmengenmesser Bereich/Funktion', 'Das Motorsteuergerät erkennt einen Luftmassenwert, der nicht zu Drehzahl und Last passt.', 'Luftmassenmesser verschmutzt oder defekt
Falschluft hinter dem Luftmassenmesser
Luftfilter verstopft', 'Unruhiger Leerlauf, Zögern, hoher Verbrauch');
INSERT INTO CODE VALUES ('P0128', 'Kühlmittelthermostat (Kühlmitteltemperatur unter Regeltemperatur)', 'Der Motor braucht zu lange, um die Betriebstemperatur zu erreichen.', 'Thermostat klemmt offen
Kühlmitteltemperaturfühler defekt
Zu wenig Kühlmittel', 'Heizung schwach, Temperaturanzeige bleibt niedrig');
INSERT INTO CODE VALUES ('P0133', 'Lambdasonde langsame Reaktion (Bank 1 Sonde 1)', 'Die Vorkat-Lambdasonde wechselt zu langsam zwischen fett und mager.', 'Gealterte oder verunreinigte Lambdasonde
Abgasleck vor der Sonde
Kabelfehler im Sondenkreis', 'Höherer Verbrauch, Abgasuntersuchung nicht bestanden');
INSERT INTO CODE VALUES ('P0171', 'System zu mager (Bank 1)', 'Die Gemischadaption zeigt zu viel Luft oder zu wenig Kraftstoff.', 'Unterdruckleck
Schwache Kraftstoffpumpe oder verstopfter Filter
Verschmutzter Luftmassenmesser', 'Unruhiger Leerlauf, Zündaussetzer, Leistungsmangel');
INSERT INTO CODE VALUES ('P0300', 'Zufällige/mehrere Zylinder Zündaussetzer erkannt', 'Zündaussetzer an mehreren oder wechselnden Zylindern erkannt.', 'Verschlissene Zündkerzen oder Zündspulen
Unterdruckleck
Zu niedriger Kraftstoffdruck', 'Motor ruckelt, MIL blinkt, Leistungsmangel');
INSERT INTO CODE VALUES ('P0420', 'Katalysatorwirkungsgrad unter Schwellwert (Bank 1)', 'Die Nachkat-Lambdasonde zeigt, dass der Katalysator zu wenig Sauerstoff speichert.', 'Verschlissener Katalysator
Defekte Nachkat-Lambdasonde
Abgasleck', 'Oft keine; Abgasuntersuchung nicht bestanden');
INSERT INTO CODE VALUES ('P0442', 'Tankentlüftungssystem Leck erkannt (kleines Leck)', 'Die EVAP-Prüfung hat ein kleines Leck im Kraftstoffdampfsystem gefunden.', 'Tankdeckel lose oder verschlissen
Gerissener EVAP-Schlauch
Defektes Spül- oder Belüftungsventil', 'Kraftstoffgeruch, sonst keine');
INSERT INTO CODE VALUES ('P0500', 'Fahrzeuggeschwindigkeitssensor Fehlfunktion', 'Das Motorsteuergerät erhält kein brauchbares Geschwindigkeitssignal.', 'Defekter Geschwindigkeitssensor
Beschädigte Leitung oder Stecker
Fehlerhaftes ABS-Signal', 'Tacho ohne Funktion, unregelmäßiges Schalten');
INSERT INTO CODE VALUES ('P0700', 'Getriebesteuerung Fehlfunktion', 'Das Getriebesteuergerät hat einen Fehler gespeichert und fordert die MIL an.', 'Fehler im Getriebesteuergerät gespeichert
Leitungsfehler zwischen den Steuergeräten
Defektes Getriebesteuergerät', 'Harte oder keine Schaltvorgänge, Notlauf');
INSERT INTO CODE VALUES ('U0100', 'Kommunikation mit ECM/PCM verloren', 'Ein anderes Steuergerät empfängt keine Botschaften mehr vom Motorsteuergerät.', 'Lockerer oder korrodierter Netzwerkstecker
Fehlerhafte Versorgung oder Masse des ECM/PCM
Beschädigte CAN-Leitung', 'Kein Start, mehrere Warnleuchten an');
INSERT INTO CUSTOM VALUES ('P1000', 'Ford,Lincoln,Mazda', 'OBD-II-Monitortests nicht abgeschlossen');
INSERT INTO CUSTOM VALUES ('P1135', 'Toyota,Lexus', 'Luft/Kraftstoff-Sensor Heizkreis Reaktion (Bank 1 Sensor 1)');
INSERT INTO CUSTOM VALUES ('P1456', 'Honda,Acura', 'Tankentlüftungssystem undicht (Kraftstofftank)');
INSERT INTO CUSTOM VALUES ('P3400', 'Chrysler,Dodge,Jeep,Honda', 'Zylinderabschaltung Bank 1');
INSERT INTO CUSTOM VALUES ('U1000', 'Chevrolet,Buick,Cadillac,GMC', 'Class-2-Datenleitung Kommunikationsfehler');
