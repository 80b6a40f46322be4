-- Trouble-code texts (sp) for res/raw/code_sp.bin; build with tools/build_code_db.sh
CREATE TABLE CODE (CODE TEXT, TITLE TEXT, DESCRIPTION TEXT, CAUSE TEXT, SYMPTOMS TEXT);
CREATE TABLE CUSTOM (CODE TEXT, BRAND TEXT, DEFINITION TEXT);
INSERT INTO CODE VALUES ('P0101', 'Circuito de flujo de masa o volumen de aire rango/rendimiento', 'La computadora del motor detecta un flujo de aire que no corresponde a las rpm y la carga.', 'Sensor MAF sucio o defectuoso
Fuga de aire después del sensor MAF
Filtro de aire obstruido', 'Ralentí inestable, titubeo, mayor consumo');
INSERT INTO CODE VALUES ('P0128', 'Termostato del refrigerante (temperatura por debajo de la de regulación)', 'El motor tarda demasiado en alcanzar su temperatura normal de trabajo.', 'Termostato trabado abierto
Sensor de temperatura del refrigerante defectuoso
Nivel de refrigerante bajo', 'Calefacción débil, indicador de temperatura bajo');
INSERT INTO CODE VALUES ('P0133', 'Sensor de O2 respuesta lenta (banco 1 sensor 1)', 'El sensor de oxígeno delantero cambia entre rico y pobre demasiado lento.', 'Sensor de oxígeno envejecido o contaminado
Fuga de escape antes del sensor
Falla de cableado del sensor', 'Mayor consumo, prueba de emisiones fallida');
INSERT INTO CODE VALUES ('P0171', 'Sistema demasiado pobre (banco 1)', 'Los ajustes de combustible muestran exceso de aire o falta de combustible.', 'Fuga de vacío
Bomba de combustible débil o filtro obstruido
Sensor MAF sucio', 'Ralentí inestable, fallo de encendido, falta de potencia');
INSERT INTO CODE VALUES ('P0300', 'Fallo de encendido aleatorio/múltiple detectado', 'Se detectaron fallos en más de un cilindro o en cilindros variables.', 'Bujías o bobinas desgastadas
Fuga de vacío
Presión de combustible baja', 'Motor vibra, MIL parpadea, falta de potencia');
INSERT INTO CODE VALUES ('P0420', 'Eficiencia del catalizador bajo el umbral (banco 1)', 'El sensor de oxígeno trasero indica que el catalizador ya no almacena suficiente oxígeno.', 'Catalizador desgastado
Sensor de oxígeno trasero defectuoso
Fuga de escape', 'A menudo ninguno; prueba de emisiones fallida');
INSERT INTO CODE VALUES ('P0442', 'Fuga detectada en el sistema EVAP (fuga pequeña)', 'La prueba EVAP encontró una pequeña fuga en el sistema de vapores de combustible.', 'Tapón de combustible flojo o gastado
Manguera EVAP agrietada
Válvula de purga o ventilación defectuosa', 'Olor a combustible, por lo demás ninguno');
INSERT INTO CODE VALUES ('P0500', 'Falla del sensor de velocidad del vehículo', 'La computadora del motor no recibe una señal de velocidad utilizable.', 'Sensor de velocidad defectuoso
Cableado o conector dañado
Señal del módulo ABS defectuosa', 'Velocímetro no funciona, cambios irregulares');
INSERT INTO CODE VALUES ('P0700', 'Falla del sistema de control de la transmisión', 'El módulo de la transmisión guardó una falla y pide encender la MIL.', 'Falla guardada en el módulo de la transmisión
Falla de cableado entre módulos
Módulo de control de la transmisión defectuoso', 'Cambios bruscos o sin cambios, modo de emergencia');
INSERT INTO CODE VALUES ('U0100', 'Pérdida de comunicación con el ECM/PCM', 'Otro módulo de la red dejó de recibir mensajes de la computadora del motor.', 'Conector de red flojo o corroído
Alimentación o tierra del ECM/PCM defectuosa
Cableado CAN dañado', 'No arranca, varias luces de advertencia encendidas');
INSERT INTO CUSTOM VALUES ('P1000', 'Ford,Lincoln,Mazda', 'Pruebas de monitores OBD-II no completadas');
INSERT INTO CUSTOM VALUES ('P1135', 'Toyota,Lexus', 'Respuesta del circuito del calefactor del sensor aire/combustible (banco 1 sensor 1)');
INSERT INTO CUSTOM VALUES ('P1456', 'Honda,Acura', 'Fuga del sistema EVAP (sistema del tanque)');
INSERT INTO CUSTOM VALUES ('P3400', 'Chrysler,Dodge,Jeep,Honda', 'Sistema de desactivación de cilindros banco 1');
INSERT INTO CUSTOM VALUES ('U1000', 'Chevrolet,Buick,Cadillac,GMC', 'Falla de comunicación del enlace de datos Class 2');
