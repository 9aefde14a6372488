/*
 * Renders each Booking of a BookingsList as one card: a numbered athlete block from the booking's
 * user, a numbered bicycle block and a numbered services block. The constructor takes the list out
 * of the BookingsList once and keeps it; onBindViewHolder reads from it by position. Each holder
 * captures the header titles from the inflated layout so every bind can rebuild the numbered
 * headers from them. The services block works by hiding all service rows and then showing only
 * those whose service name is found in the booking, filling their text as it goes.
 */
package mx.com.talsanor.tribike.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

import mx.com.talsanor.tribike.R;
import mx.com.talsanor.tribike.Retrofit.Booking.Booking;
import mx.com.talsanor.tribike.Utilities.BookingsList;
import mx.com.talsanor.tribike.Utilities.TypeFaceApp;

public class BookingsDetailAdapter extends RecyclerView.Adapter<BookingsDetailAdapter.DataObjectHolder>{
    /**
     * Held by reference, so the adapter shows whatever that list holds when rows are bound.
     */
    private ArrayList<Booking> bookingsList;
    private Context contexto;

    public BookingsDetailAdapter(Context contexto, BookingsList bookingsList) {
        this.contexto = contexto;
        // The cast needs getBookingsList to return an ArrayList at runtime; any other List type
        // throws ClassCastException here.
        this.bookingsList = (ArrayList<Booking>) bookingsList.getBookingsList();
    }

    public BookingsDetailAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_booking_detail, parent, false);

        BookingsDetailAdapter.DataObjectHolder dataObjectHolder = new BookingsDetailAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    public void onBindViewHolder(BookingsDetailAdapter.DataObjectHolder holder, int position) {
        String aux;
        // The header is the layout's title, kept by the holder, a space and the 1-based position.
        // With title H, position 2 becomes "H 3", however often the row is bound.
        aux = holder.atletaTitulo.concat(" ")
                .concat(String.valueOf(position+1));
        holder.idAtleta.setText(aux);
        // Every athlete field comes from the booking's user, and each bicycle field below comes
        // from its bicycle.
        holder.nombre.setText(bookingsList.get(position).getUser().getName());
        holder.correo.setText(bookingsList.get(position).getUser().getEmail());
        holder.telefono.setText(bookingsList.get(position).getUser().getPhone());
        holder.ciudad.setText(bookingsList.get(position).getUser().getCity());
        aux = holder.bicicletaTitulo.concat(" ")
                .concat(String.valueOf(position+1));
        holder.idBicicleta.setText(aux);
        holder.marca.setText(bookingsList.get(position).getBicycle().getBrand());
        holder.modelo.setText(bookingsList.get(position).getBicycle().getModel());
        holder.color.setText(bookingsList.get(position).getBicycle().getColor());
        holder.grupo.setText(bookingsList.get(position).getBicycle().getGroup());
        holder.rines.setText(bookingsList.get(position).getBicycle().getWheelsBrand());
        holder.llantas.setText(bookingsList.get(position).getBicycle().getTiresBrand());
        holder.serie.setText(bookingsList.get(position).getBicycle().getSerialNumber());
        // String.valueOf turns the value into text whatever its type, so the card shows it with no
        // currency or digit grouping.
        holder.valor.setText(String.valueOf(bookingsList.get(position).getBicycle().getValue()));
        // The services header follows the same title, space and 1-based number scheme as the
        // athlete and bicycle headers.
        aux = holder.serviciosTitulo.concat(" ")
                .concat(String.valueOf(position+1));
        holder.services.setText(aux);
        // Services are matched by their exact name, case and accent included. A name not listed
        // below falls to default and fills nothing. Every service row is hidden first, and only
        // turns visible when a matching service is found, so a recycled row shows nothing of the
        // booking it showed before.
        for (TableRow renglon : new TableRow[]{holder.seguroR, holder.backpackR, holder.rinesR,
                holder.valetR, holder.viajeR, holder.previoR, holder.posteriorR}) {
            renglon.setVisibility(View.GONE);
        }
        // Services are visited in list order; when two of them fill the same row, the later one's
        // text is the one that stays, so a Básico of type Previo followed by a Plus of type Previo
        // leaves the previo row showing Plus.
        for (int j = 0; j < bookingsList.get(position).getServices().size(); j++) {
            //verificar el tipo de servicio
            aux = bookingsList.get(position).getServices().get(j).getName();
            switch (aux){
                case "Seguro":
                    // The insurance row shows the value, " por " and the price, so a value of 5000
                    // with a price of 250 reads "5000 por 250".
                    holder.seguro.setText(String.valueOf(
                            bookingsList.get(position).getServices().get(j).getValue())
                            .concat(" por ")
                            .concat(String.valueOf(bookingsList.get(position).getServices().get(j).getPrice()))
                    );
                    holder.seguroR.setVisibility(View.VISIBLE);
                    break;
                case "Backpack":
                    // Backpack, Juego de Rines and Valet each show only the price of the service.
                    holder.backpack.setText(String.valueOf(bookingsList.get(position).getServices().get(j).getPrice()));
                    holder.backpackR.setVisibility(View.VISIBLE);
                    break;
                case "Juego de Rines":
                    holder.juegoRines.setText(String.valueOf(bookingsList.get(position).getServices().get(j).getPrice()));
                    holder.rinesR.setVisibility(View.VISIBLE);
                    break;
                case "Valet":
                    holder.valet.setText(String.valueOf(bookingsList.get(position).getServices().get(j).getPrice()));
                    holder.valetR.setVisibility(View.VISIBLE);
                    break;
                // The Unicode escape puts the accented name in the source as plain ASCII, so the
                // match does not depend on the file's encoding.
                case "B\u00e1sico":
                    // Only the types Previo and Posterior are handled; any other type fills no
                    // text and leaves both rows hidden.
                    if (bookingsList.get(position).getServices().get(j).getType().equals("Previo")) { //tipo de servicio
                        // For the plan services the row shows the service's name rather than its
                        // price.
                        holder.previo.setText(aux);
                        holder.previoR.setVisibility(View.VISIBLE);
                    } else if (bookingsList.get(position).getServices().get(j).getType().equals("Posterior")) { //Tipo de servicio
                        holder.posterior.setText(aux);
                        holder.posteriorR.setVisibility(View.VISIBLE);
                    }
                    break;
                case "General":
                    if (bookingsList.get(position).getServices().get(j).getType().equals("Previo")) { //tipo de servicio
                        holder.previo.setText(bookingsList.get(position).getServices().get(j).getName());
                        holder.previoR.setVisibility(View.VISIBLE);
                    } else if (bookingsList.get(position).getServices().get(j).getType().equals("Posterior")) { //Tipo de servicio
                        holder.posterior.setText(aux);
                        holder.posteriorR.setVisibility(View.VISIBLE);
                    }
                    break;
                case "Plus":
                    if (bookingsList.get(position).getServices().get(j).getType().equals("Previo")) { //tipo de servicio
                        holder.previo.setText(bookingsList.get(position).getServices().get(j).getName());
                        holder.previoR.setVisibility(View.VISIBLE);
                    } else if (bookingsList.get(position).getServices().get(j).getType().equals("Posterior")) { //Tipo de servicio
                        holder.posterior.setText(bookingsList.get(position).getServices().get(j).getName());
                        holder.posteriorR.setVisibility(View.VISIBLE);
                    }
                    break;
                // All three trip names share one row, which shows whichever name was found.
                case "Redondo":
                case "Ida":
                case "Regreso":
                    holder.viaje.setText(aux);
                    holder.viajeR.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }


    }

    @Override
    public int getItemCount() {
        // One card per booking in the kept list.
        return bookingsList.size();
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder{
        /**
         * Field initializers run before the constructor body, so tFA exists when setTypeface is
         * called there.
         */
        TypeFaceApp tFA = new TypeFaceApp(contexto);

        TextView idAtleta, nombreTitulo, nombre, correoTitulo, correo, telefonoTitulo, telefono,
                ciudadTitulo, ciudad, idBicicleta, marcaTitulo, marca, modeloTitulo, modelo,
                colorTitulo, color, grupoTitulo, grupo, rinesTitulo, rines, llantasTitulo, llantas,
                serieTitulo, serie, valorTitulo, valor,
                services,
                seguroTitutlo, seguro, backpackTitulo, backpack, valetTitulo,
                valet, viajeTitulo, viaje, juegoRinesTitulo, juegoRines,
                previoTitulo, previo, posteriorTitulo, posterior;

        /**
         * The table rows wrapping each service's title and value; onBindViewHolder hides or shows
         * these as whole units.
         */
        TableRow seguroR, backpackR, rinesR, valetR, viajeR, previoR, posteriorR;

        /**
         * The numbered headers' titles as the layout gives them.
         */
        String atletaTitulo, bicicletaTitulo, serviciosTitulo;

        /**
         * Finds every view once per holder so that binding only sets text and visibility.
         */
        public DataObjectHolder(View itemView) {
            super(itemView);
            idAtleta = (TextView)itemView.findViewById(R.id.atleta_id_db);
            nombreTitulo = (TextView)itemView.findViewById(R.id.nombre_tv_bd);
            nombre = (TextView)itemView.findViewById(R.id.nombre_bd);
            correoTitulo = (TextView)itemView.findViewById(R.id.correo_tv_bd);
            correo = (TextView)itemView.findViewById(R.id.correo_bd);
            telefonoTitulo = (TextView)itemView.findViewById(R.id.telefono_tv_bd);
            telefono = (TextView)itemView.findViewById(R.id.telefono_bd);
            ciudadTitulo = (TextView)itemView.findViewById(R.id.ciudad_tv_bd);
            ciudad = (TextView)itemView.findViewById(R.id.ciudad_bd);
            idBicicleta = (TextView)itemView.findViewById(R.id.bicicleta_id_tv);
            marcaTitulo = (TextView)itemView.findViewById(R.id.marca_tv_bd);
            marca = (TextView)itemView.findViewById(R.id.marca_bd);
            modeloTitulo = (TextView)itemView.findViewById(R.id.modelo_tv_bd);
            modelo = (TextView)itemView.findViewById(R.id.modelo_bd);
            colorTitulo = (TextView)itemView.findViewById(R.id.color_tv_bd);
            color = (TextView)itemView.findViewById(R.id.color_bd);
            grupoTitulo = (TextView)itemView.findViewById(R.id.grupo_tv_bd);
            grupo = (TextView)itemView.findViewById(R.id.grupo_bd);
            rinesTitulo = (TextView)itemView.findViewById(R.id.marca_rines_tv_bd);
            rines = (TextView)itemView.findViewById(R.id.marca_rines_bd);
            llantasTitulo = (TextView)itemView.findViewById(R.id.marca_llantas_tv_bd);
            llantas = (TextView)itemView.findViewById(R.id.marca_llantas_bd);
            serieTitulo = (TextView)itemView.findViewById(R.id.serie_tv_bd);
            serie = (TextView)itemView.findViewById(R.id.serie_bd);
            valorTitulo = (TextView)itemView.findViewById(R.id.valor_tv_bd);
            valor = (TextView)itemView.findViewById(R.id.valor_bd);
            services = (TextView)itemView.findViewById(R.id.services_bd);
            seguroTitutlo = (TextView)itemView.findViewById(R.id.seguro_tv_bd);
            seguro = (TextView)itemView.findViewById(R.id.seguro_bd);
            backpackTitulo = (TextView)itemView.findViewById(R.id.backpack_tv_bd);
            backpack = (TextView)itemView.findViewById(R.id.backpack_bd);
            valetTitulo = (TextView)itemView.findViewById(R.id.valet_tv_bd);
            valet = (TextView)itemView.findViewById(R.id.valet_bd);
            viajeTitulo = (TextView)itemView.findViewById(R.id.viaje_tv_bd);
            viaje = (TextView)itemView.findViewById(R.id.viaje_bd);
            juegoRinesTitulo = (TextView)itemView.findViewById(R.id.juego_rines_tv_bd);
            juegoRines = (TextView)itemView.findViewById(R.id.juego_rines_bd);
            previoTitulo = (TextView)itemView.findViewById(R.id.previo_tv_bd);
            previo = (TextView)itemView.findViewById(R.id.previo_bd);
            posteriorTitulo = (TextView)itemView.findViewById(R.id.posterior_tv_bd);
            posterior = (TextView)itemView.findViewById(R.id.posterior_bd);

            seguroR = (TableRow)itemView.findViewById(R.id.renglon_seguros);
            backpackR = (TableRow)itemView.findViewById(R.id.renglon_backpack);
            rinesR = (TableRow)itemView.findViewById(R.id.renglon_rines);
            valetR = (TableRow)itemView.findViewById(R.id.renglon_valet);
            viajeR = (TableRow)itemView.findViewById(R.id.renglon_viaje);
            previoR = (TableRow)itemView.findViewById(R.id.renglon_previos);
            posteriorR = (TableRow)itemView.findViewById(R.id.renglon_posteriores);

            // Read here, once, before any bind overwrites these views, so they hold the layout's
            // own text and not a title that already has a number on it.
            atletaTitulo = idAtleta.getText().toString();
            bicicletaTitulo = idBicicleta.getText().toString();
            serviciosTitulo = services.getText().toString();

            setTypeface();
        }

        /**
         * Titles get the regular face with the BOLD style, which Android renders as bold
         * (synthesised if the face has no bold weight), while values get the plain regular face.
         */
        private void setTypeface(){
            idAtleta.setTypeface(tFA.typeFaceRegular());
            nombreTitulo.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
            nombre.setTypeface(tFA.typeFaceRegular());
            correoTitulo.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
            correo.setTypeface(tFA.typeFaceRegular());
            telefonoTitulo.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
            telefono.setTypeface(tFA.typeFaceRegular());
            ciudadTitulo.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
            ciudad.setTypeface(tFA.typeFaceRegular());
            idBicicleta.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
            marcaTitulo.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
            marca.setTypeface(tFA.typeFaceRegular());
            modeloTitulo.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
            modelo.setTypeface(tFA.typeFaceRegular());
            colorTitulo.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
            color.setTypeface(tFA.typeFaceRegular());
            grupoTitulo.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
            grupo.setTypeface(tFA.typeFaceRegular());
            rinesTitulo.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
            rines.setTypeface(tFA.typeFaceRegular());
            llantasTitulo.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
            llantas.setTypeface(tFA.typeFaceRegular());
            serieTitulo.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
            serie.setTypeface(tFA.typeFaceRegular());
            valorTitulo.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
            valor.setTypeface(tFA.typeFaceRegular());
            services.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
            seguroTitutlo.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
            seguro.setTypeface(tFA.typeFaceRegular());
            backpackTitulo.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
            backpack.setTypeface(tFA.typeFaceRegular());
            valetTitulo.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
            valet.setTypeface(tFA.typeFaceRegular());
            viajeTitulo.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
            viaje.setTypeface(tFA.typeFaceRegular());
            juegoRinesTitulo.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
            juegoRines.setTypeface(tFA.typeFaceRegular());
            previoTitulo.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
            previo.setTypeface(tFA.typeFaceRegular());
            posteriorTitulo.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
            posterior.setTypeface(tFA.typeFaceRegular());
        }
    }
}
