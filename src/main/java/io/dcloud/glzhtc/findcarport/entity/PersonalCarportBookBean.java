package io.dcloud.glzhtc.findcarport.entity;

/**
 * A personal space booking. Only its nested Reservations type is used, by ChooseCheckTypeLayout.
 */
public class PersonalCarportBookBean {

    public static class Reservations {

        private String intro;

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }
    }
}
