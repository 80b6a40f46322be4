-- Trouble-code texts (pl) for res/raw/code_pl.bin; build with tools/build_code_db.sh
CREATE TABLE CODE (CODE TEXT, TITLE TEXT, DESCRIPTION TEXT, CAUSE TEXT, SYMPTOMS TEXT);
CREATE TABLE CUSTOM (CODE TEXT, BRAND TEXT, DEFINITION TEXT);
INSERT INTO CODE VALUES ('P0101', 'Obwód przepływomierza powietrza – zakres/działanie', 'Sterownik silnika odczytuje przepływ powietrza niepasujący do obrotów i obciążenia.', 'Zabrudzony lub uszkodzony przepływomierz
Nieszczelność za przepływomierzem
Zatkany filtr powietrza', 'Nierówna praca na biegu jałowym, szarpanie, większe spalanie');
INSERT INTO CODE VALUES ('P0128', 'Termostat (temperatura płynu poniżej temperatury regulacji)', 'Silnik zbyt długo osiąga normalną temperaturę pracy.', 'Termostat zablokowany w pozycji otwartej
Uszkodzony czujnik temperatury płynu
Niski poziom płynu chłodzącego', 'Słabe ogrzewanie, niska wskazówka temperatury');
INSERT INTO CODE VALUES ('P0133', 'Czujnik tlenu – wolna reakcja (bank 1 czujnik 1)', 'Przedni czujnik tlenu zbyt wolno przełącza się między mieszanką bogatą a ubogą.', 'Zużyty lub zanieczyszczony czujnik tlenu
Nieszczelność wydechu przed czujnikiem
Usterka przewodów czujnika', 'Większe spalanie, negatywny wynik badania spalin');
INSERT INTO CODE VALUES ('P0171', 'Zbyt uboga mieszanka (bank 1)', 'Korekty paliwa wskazują na zbyt dużo powietrza lub za mało paliwa.', 'Nieszczelność podciśnienia
Słaba pompa paliwa lub zatkany filtr
Zabrudzony przepływomierz', 'Nierówna praca, wypadanie zapłonów, brak mocy');
INSERT INTO CODE VALUES ('P0300', 'Wykryto losowe/wielokrotne wypadanie zapłonów', 'Wypadanie zapłonów wykryto w kilku lub zmieniających się cylindrach.', 'Zużyte świece lub cewki zapłonowe
Nieszczelność podciśnienia
Niskie ciśnienie paliwa', 'Drgania silnika, migająca MIL, brak mocy');
INSERT INTO CODE VALUES ('P0420', 'Sprawność katalizatora poniżej progu (bank 1)', 'Tylny czujnik tlenu wskazuje, że katalizator nie magazynuje już dość tlenu.', 'Zużyty katalizator
Uszkodzony tylny czujnik tlenu
Nieszczelność wydechu', 'Często brak; negatywny wynik badania spalin');
INSERT INTO CODE VALUES ('P0442', 'Wykryto wyciek w układzie EVAP (mały wyciek)', 'Test EVAP wykrył mały wyciek w układzie par paliwa.', 'Luźny lub zużyty korek wlewu
Pęknięty przewód EVAP
Uszkodzony zawór przedmuchu lub odpowietrzenia', 'Zapach paliwa, poza tym brak');
INSERT INTO CODE VALUES ('P0500', 'Usterka czujnika prędkości pojazdu', 'Sterownik silnika nie otrzymuje użytecznego sygnału prędkości.', 'Uszkodzony czujnik prędkości
Uszkodzone przewody lub złącze
Błędny sygnał modułu ABS', 'Niedziałający prędkościomierz, nieregularna zmiana biegów');
INSERT INTO CODE VALUES ('P0700', 'Usterka układu sterowania skrzynią biegów', 'Sterownik skrzyni zapisał usterkę i żąda zapalenia MIL.', 'Usterka zapisana w sterowniku skrzyni
Usterka przewodów między sterownikami
Uszkodzony sterownik skrzyni biegów', 'Twarde lub brak zmian biegów, tryb awaryjny');
INSERT INTO CODE VALUES ('U0100', 'Utrata komunikacji z ECM/PCM', 'Inny moduł sieci przestał odbierać komunikaty ze sterownika silnika.', 'Luźne lub skorodowane złącze sieci
Wadliwe zasilanie lub masa ECM/PCM
Uszkodzone przewody CAN', 'Brak rozruchu, świeci kilka kontrolek');
INSERT INTO CUSTOM VALUES ('P1000', 'Ford,Lincoln,Mazda', 'Testy monitorów OBD-II nie zakończone');
INSERT INTO CUSTOM VALUES ('P1135', 'Toyota,Lexus', 'Reakcja obwodu grzałki czujnika powietrze/paliwo (bank 1 czujnik 1)');
INSERT INTO CUSTOM VALUES ('P1456', 'Honda,Acura', 'Nieszczelność układu EVAP (zbiornik paliwa)');
INSERT INTO CUSTOM VALUES ('P3400', 'Chrysler,Dodge,Jeep,Honda', 'Układ odłączania cylindrów, bank 1');
INSERT INTO CUSTOM VALUES ('U1000', 'Chevrolet,Buick,Cadillac,GMC', 'Usterka komunikacji łącza danych Class 2');
