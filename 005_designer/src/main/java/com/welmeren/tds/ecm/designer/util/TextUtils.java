package com.welmeren.tds.ecm.designer.util;

import java.text.DecimalFormat;
import java.text.ParseException;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * Classe utilitária para verificação e formatação de entrada em text box do swt.
 */
public final class TextUtils {

	/**
	 * Construtor privado: classe utilitária, não deve ser instanciada.
	 */
	private TextUtils() {}

	/**
	 * Retorna o {@link Listener} que deve ser adicionado ao text field, para apenas números serem digitados.
	 * 
	 * @return Retorna o {@link Listener} que deve ser adicionado ao text field, para apenas números serem digitados.
	 */
	public static Listener getOnlyDigitsListener() {
		return new Listener() {
			public void handleEvent(Event e) {
				// Empty text passes so that deletions still work; a paste is rejected whole if any
				// character is not a digit.
				if ((!e.text.matches("[0-9]*")) && (e.text.length() > 0)) {
					e.doit = false;
				}
			}
		};
	}

	/**
	 * Retorna o {@link Listener} que deve ser adicionado ao text field, para apenas números utilizando vírgula digitados.
	 * 
	 * @param textField {@link Text} para o {@link Listener} ser adicionado.
	 * 
	 * @return Retorna o {@link Listener} que deve ser adicionado ao text field, para apenas números utilizando vírgula digitados.
	 */
	public static Listener getOnlyDigitsWithCommaListener(final Text textField) {
		return new Listener() {
			public void handleEvent(Event e) {
				String texto = textField.getText();

				// Checks the text as it would look after the edit, so pastes and replacements are
				// covered, not just typed characters.
				if (texto.length() < e.start) {
					texto = texto + e.text;
				} else {
					texto = texto.substring(0, e.start) + e.text + texto.substring(e.end);
				}

				// Accepts "12", "12,", "12,5" and ",5", with either separator. A second separator
				// or any other character is rejected.
				String regex = "[0-9]*|[0-9]*[.,]|[0-9]*[.,][0-9]*|[.,][0-9]*";

				if (!texto.matches(regex)) {
					e.doit = false;
				}
			}
		};
	}

        /**
         * Retorna o tempo definido pela string passada como parâmetro.
         * 
         * @param hours tempo representado por uma string.
         * 
         * @return O tempo definido pela string passada como parâmetro.
         */
        public static double getDoubleFromHours(String hours) {
                // The result is in minutes: "2:30" gives 150, ":45" gives 45 and "3" gives 180.
                // Non-numeric parts make Double.valueOf throw NumberFormatException.
                if ((hours == null) || (hours.isEmpty())) {
                        return 0;
                }
                String[] split = hours.split(":");
                // Input such as ":" or "::" splits to an empty array.
                if (split.length == 0) {
                        return 0;
                }
                if (split[0].trim().isEmpty()) {
                        split[0] = "0";
                }
                double value = Double.valueOf(split[0]) * 60;
                if (split.length >= 2)
                        value += Double.valueOf(split[1]);
                return value;
        }

        /**
         * Retorna a string no formato horas:minutos para o tempo passado como parâmetro.
         * 
         * @param value tempo em minutos.
         * 
         * @return O tempo formatado como "000:00".
         */
        public static String getHoursFromValue(Double value) {
                if (null == value) {
                        value = Double.valueOf(0);
                }
                // Fractions are truncated, so 150.9 gives "002:30". More than 999 hours widens the
                // hour field, so 60000 gives "1000:00".
                int hours = (int) (value / 60);
                int minutes = (int) (value % 60);

                return String.format("%1$03d:%2$02d", hours, minutes);
        }

        /**
         * Retorna o {@link Listener} que deve ser adicionado ao text field, para o formato tempo, exemplo, 200:00.
         * 
         * @param textField {@link Text} para o {@link Listener} ser adicionado.
         * 
         * @see TextUtils#getFormatterListener(String, String, String, Text)
         * 
         * @return Retorna o {@link Listener} que deve ser adicionado ao text field, para o formato tempo, exemplo, 200:00.
         */
        public static Listener getHoursListener(final Text textField) {
                return getFormatterListener("###:##", "[0-9][0-9][0-9]:[0-5][0-9]", "000:00", textField);
        }

	/**
	 * Retorna o {@link Listener} que deve ser adicionado ao text field, para o formato de acordo com o que deve ser formatado.
	 * 
	 * @param sintax Formato que será formatado, exemplo ###:##.
	 * @param regex Expressão regular para a validação.
	 * @param base Valor base que deve ao final utilizado.
	 * @param textField {@link Text} para o {@link Listener} ser adicionado.
	 * 
	 * @return Retorna o {@link Listener} que deve ser adicionado ao text field, para o formato de acordo com o que deve ser formatado.
	 */
	public static Listener getFormatterListener(final String sintax, final String regex, final String base, final Text textField) {
		return new Listener() {

			// Set only while the deferred setText below runs, so the verify events fired by that
			// call pass unchanged instead of being formatted a second time.
			boolean isVerified = false;

			public void handleEvent(Event e) {
				if (isVerified) {
					e.doit = true;
					return;
				}
				String texto = textField.getText();

				// Inserção no meio do texto: sobrescreve o caractere seguinte, pulando separadores
				if (e.start == e.end && texto.length() > e.end) {
					// Typing just before a separator position in sintax moves the edit past it.
					// With "###:##", a digit typed at position 3 overwrites the first minute digit
					// instead of the colon.
					if (sintax.charAt(e.start) != '#') {
						e.start = e.start + 1;
						e.end = e.end + 1;
					}
					texto = texto.substring(0, e.start) + e.text + texto.substring(e.end + 1);

				} else if (e.start == e.end) {
					texto = texto.substring(0, e.start) + e.text;
				} else {
					texto = texto.substring(0, e.start) + (e.text != null ? e.text : "") + texto.substring(e.end);
				}

				// Any text longer than base is refused, for example 7 characters against "000:00".
				if (base.length() < texto.length()) {
					e.doit = false;
					return;
				}

				if (!texto.matches(regex)) {
					// Partial input is normalised: each digit group is right-padded with zeros,
					// and missing groups are taken from base. For example, "12" becomes "120:00"
					// with the hours format.
					String[] split = texto.split("[^0-9]");
					String[] splitBase = base.split("[^0-9]");
					String[] groups = new String[splitBase.length];

					if (split.length > splitBase.length) {
						e.doit = false;
						return;
					}

					String[] splitSeparator = sintax.split("[#]");
					int counterSeparator = 0;
					StringBuilder value = new StringBuilder();
					for (int i = 0; i < splitBase.length; i++) {
						if (i < split.length) {
							groups[i] = split[i];
							while (groups[i].length() < splitBase[i].length())
								groups[i] = groups[i] + "0";
						} else {
							groups[i] = splitBase[i];
						}
						try {
							Integer.parseInt(groups[i]);
						} catch (Exception err) {
							e.doit = false;
							return;
						}

						if (counterSeparator < splitSeparator.length) {
							while (counterSeparator < splitSeparator.length) {
								String s = splitSeparator[counterSeparator++];
								if (!s.trim().isEmpty()) {
									value.append(groups[i]).append(s);
									break;
								}
							}
						} else {
							value.append(groups[i]);
						}
					}
					texto = value.toString();
				}

				if ((texto.isEmpty()) || (!texto.matches(regex))) {
					e.doit = false;
					return;
				}

				final String textoCorreto = texto;
				final int start = e.start + 1;

				// The original edit is let through, and the normalised text replaces it later on
				// the UI thread, with the caret one past the edit start.
				textField.getDisplay().asyncExec(new Runnable() {
					@Override
					public void run() {
						isVerified = true;
						textField.setText(textoCorreto);
						textField.setSelection(start);
						isVerified = false;
					}
				});

			}
		};
	}

	/**
	 * Transforma uma string numérica em Double.
	 * 
	 * @param string String numérica.
	 * 
	 * @return Retorna Double da String numérica passada.
	 */
	public static Double getDoubleValue(String string) {
		if (string.isEmpty()) {
			return 0.0;
		}

		Double d = 0.0;
		try {
			// A dot decimal is tried first, then the default locale's DecimalFormat. If both fail,
			// 0.0 is returned after the trace is printed. The string must not be null.
			d = Double.valueOf(string);
		} catch (Exception e) {
			try {
				Number number = DecimalFormat.getInstance().parse(string);

				if (number instanceof Double)
					d = ((Double) number);
				else {
					d = new Double(number + "");
				}
			} catch (ParseException e1) {
				e.printStackTrace();
			}

		}

		return d;
	}

	/**
	 * Transforma uma string numérica em Inteiro.
	 * 
	 * @param string String numérica.
	 * 
	 * @return Retorna o inteiro da String numérica passada.
	 */
	public static int getIntValue(String string) {
		int i = 0;

		try {
			// Parsing follows the default locale. Integral values come back as Long, so they go
			// through toString; unparsable input returns 0.
			Number number = DecimalFormat.getInstance().parse(string);

			if (number instanceof Integer)
				i = (Integer) number;
			else {
				i = Integer.parseInt(number.toString());
			}

		} catch (ParseException e1) {
			e1.printStackTrace();
		} catch (NumberFormatException e2) {
			e2.printStackTrace();
		}

		return i;
	}
}
