-- Trouble-code texts (fr) for res/raw/code_fr.bin; build with tools/build_code_db.sh
CREATE TABLE CODE (CODE TEXT, TITLE TEXT, DESCRIPTION TEXT, CAUSE TEXT, SYMPTOMS TEXT);
CREATE TABLE CUSTOM (CODE TEXT, BRAND TEXT, DEFINITION TEXT);
INSERT INTO CODE VALUES ('P0101', 'Circuit de débit d''air massique ou volumique plage/performance', 'Le calculateur moteur lit un débit d''air qui ne correspond pas au régime et à la charge.', 'Débitmètre d''air encrassé ou défectueux
Prise d''air après le débitmètre
Filtre à air colmaté', 'Ralenti instable, à-coups, consommation élevée');
INSERT INTO CODE VALUES ('P0128', 'Thermostat (température du liquide inférieure à la température de régulation)', 'Le moteur met trop longtemps à atteindre sa température normale.', 'Thermostat bloqué ouvert
Sonde de température du liquide défectueuse
Niveau de liquide bas', 'Chauffage faible, jauge de température basse');
INSERT INTO CODE VALUES ('P0133', 'Sonde à oxygène réponse lente (banc 1 sonde 1)', 'La sonde amont bascule trop lentement entre riche et pauvre.', 'Sonde vieillie ou encrassée
Fuite d''échappement avant la sonde
Défaut de câblage de la sonde', 'Consommation élevée, contrôle antipollution échoué');
INSERT INTO CODE VALUES ('P0171', 'Mélange trop pauvre (banc 1)', 'Les corrections de carburant montrent trop d''air ou pas assez de carburant.', 'Prise d''air
Pompe à carburant faible ou filtre colmaté
Débitmètre d''air encrassé', 'Ralenti instable, ratés, manque de puissance');
INSERT INTO CODE VALUES ('P0300', 'Ratés d''allumage aléatoires/multiples détectés', 'Des ratés ont été détectés sur plusieurs cylindres ou un cylindre variable.', 'Bougies ou bobines usées
Prise d''air
Pression de carburant faible', 'Moteur qui tremble, MIL clignotant, manque de puissance');
INSERT INTO CODE VALUES ('P0420', 'Efficacité du catalyseur sous le seuil (banc 1)', 'La sonde aval montre que le catalyseur ne stocke plus assez d''oxygène.', 'Catalyseur usé
Sonde aval défectueuse
Fuite d''échappement', 'Souvent aucun ; contrôle antipollution échoué');
INSERT INTO CODE VALUES ('P0442', 'Fuite détectée dans le système EVAP (petite fuite)', 'Le test EVAP a trouvé une petite fuite dans le circuit des vapeurs de carburant.', 'Bouchon de réservoir desserré ou usé
Durite EVAP fissurée
Électrovanne de purge ou de mise à l''air défectueuse', 'Odeur de carburant, sinon aucun');
INSERT INTO CODE VALUES ('P0500', 'Dysfonctionnement du capteur de vitesse véhicule', 'Le calculateur moteur ne reçoit pas de signal de vitesse exploitable.', 'Capteur de vitesse défectueux
Câblage ou connecteur endommagé
Signal du module ABS défectueux', 'Compteur inactif, passages de rapports irréguliers');
INSERT INTO CODE VALUES ('P0700', 'Dysfonctionnement du système de commande de boîte', 'Le calculateur de boîte a mémorisé un défaut et demande l''allumage du MIL.', 'Défaut mémorisé dans le calculateur de boîte
Défaut de câblage entre calculateurs
Calculateur de boîte défectueux', 'Passages brutaux ou absents, mode dégradé');
INSERT INTO CODE VALUES ('U0100', 'Perte de communication avec l''ECM/PCM', 'Un autre calculateur du réseau ne reçoit plus de messages du calculateur moteur.', 'Connecteur réseau desserré ou oxydé
Alimentation ou masse de l''ECM/PCM défectueuse
Câblage CAN endommagé', 'Pas de démarrage, plusieurs voyants allumés');
INSERT INTO CUSTOM VALUES ('P1000', 'Ford,Lincoln,Mazda', 'Tests des moniteurs OBD-II non terminés');
INSERT INTO CUSTOM VALUES ('P1135', 'Toyota,Lexus', 'Réponse du circuit de chauffage de la sonde air/carburant (banc 1 sonde 1)');
INSERT INTO CUSTOM VALUES ('P1456', 'Honda,Acura', 'Fuite du système EVAP (côté réservoir)');
INSERT INTO CUSTOM VALUES ('P3400', 'Chrysler,Dodge,Jeep,Honda', 'Système de désactivation des cylindres banc 1');
INSERT INTO CUSTOM VALUES ('U1000', 'Chevrolet,Buick,Cadillac,GMC', 'Défaut de communication de la liaison Class 2');
