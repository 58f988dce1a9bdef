CREATE TABLE main_category (id INTEGER PRIMARY KEY, title TEXT, image TEXT);
CREATE TABLE exercise (id INTEGER PRIMARY KEY, exercise_name TEXT, exercise_detail TEXT, exercise_img TEXT, duration_type TEXT);
CREATE TABLE category_data (id INTEGER PRIMARY KEY, cat_id INTEGER, exercise_id INTEGER, duration TEXT);
CREATE TABLE history (id INTEGER PRIMARY KEY, week INTEGER, day INTEGER, exercise_id INTEGER, date TEXT);
CREATE TABLE reminder (id INTEGER PRIMARY KEY, time TEXT, repeat TEXT, ison TEXT);
CREATE TABLE custom_workout (id INTEGER PRIMARY KEY, title TEXT, description TEXT, exercise TEXT, duration TEXT);
CREATE TABLE custom_exercise_rest (id INTEGER PRIMARY KEY, exercise_id INTEGER, workout_id INTEGER, duration TEXT);

INSERT INTO main_category (id, title, image) VALUES
(1, 'Morning Flow', 'cat_1.png'),
(2, 'Evening Stretch', 'cat_2.png');

INSERT INTO exercise (id, exercise_name, exercise_detail, exercise_img, duration_type) VALUES
(1, 'Mountain Pose', 'Stand tall with feet together.\nBreathe slowly and lengthen your spine.', 'ex_1.gif', 'time'),
(2, 'Downward Dog', 'Lift your hips up and back.\nPress your heels towards the floor.', 'ex_2.gif', 'time'),
(3, 'Warrior I', 'Step one foot back and bend the front knee.\nRaise both arms overhead.', 'ex_3.gif', 'time'),
(4, 'Sun Salutation', 'Flow from standing to plank and back up.\nOne round is one repetition.', 'ex_4.gif', 'reps'),
(5, 'Tree Pose', 'Stand on one leg and place the other foot on the inner thigh.\nHold your balance.', 'ex_5.gif', 'time'),
(6, 'Cat Cow', 'On hands and knees, arch and round your back.\nEach arch and round is one repetition.', 'ex_6.gif', 'reps'),
(7, 'Cobra Pose', 'Lie on your belly and lift your chest.\nKeep your elbows close to your body.', 'ex_7.gif', 'time'),
(8, 'Chair Pose', 'Bend your knees as if sitting back.\nStand up and sit back again for each repetition.', 'ex_8.gif', 'reps'),
(9, 'Bridge Pose', 'Lie on your back and lift your hips.\nKeep your feet flat on the floor.', 'ex_9.gif', 'time'),
(10, 'Child Pose', 'Kneel and fold forward.\nRest your forehead on the floor.', 'ex_10.gif', 'time'),
(11, 'Boat Pose', 'Sit and lift your legs and chest.\nBalance on your sit bones.', 'ex_11.gif', 'time'),
(12, 'Corpse Pose', 'Lie on your back and relax every muscle.\nBreathe naturally.', 'ex_12.gif', 'time');

INSERT INTO category_data (cat_id, exercise_id, duration) VALUES
(1, 1, '30'), (1, 2, '30'), (1, 3, '30'), (1, 4, '5'), (1, 5, '30'),
(1, 6, '10'), (1, 7, '30'), (1, 8, '12'), (1, 9, '30'), (1, 10, '30'),
(2, 3, '40'), (2, 4, '4'), (2, 5, '40'), (2, 6, '12'), (2, 7, '40'),
(2, 8, '10'), (2, 9, '40'), (2, 10, '40'), (2, 11, '30'), (2, 12, '60');
